/*
 * Shows a fixed savings-notice image below a white immersive status bar, with a back arrow that
 * leaves the page. onCreate sets the layout, styles the status bar and stores the activity as
 * mContext. It then finds the views, loads the bundled image through Glide and wires the back
 * arrow. mContext has to be assigned before initData and initEvent, because both use it.
 */
package com.norronor.pocketsuperman.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.system.StatusBarUtil;

public class UserSaveMoneyNoticeActivity extends AppCompatActivity {

    private Activity mContext;
    private ImageView back_iv;
    private ImageView save_momey_image_iv;
    private RelativeLayout toolbar_rl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_save_money_notice);
        // Sets the status bar to the white color resource, passing 0.0f as the last argument.
        StatusBarUtil.immersive(this, getResources().getColor(R.color.white),0.0f);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        toolbar_rl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        save_momey_image_iv = (ImageView) findViewById(R.id.save_momey_image_iv);

    }

    private void initData() {
        LoadImageUtils.glideLoadImage(mContext, R.mipmap.save_money_ic, save_momey_image_iv);
    }

    private void initEvent() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow calls onBackPressed, so it behaves the same as the system back key.
                mContext.onBackPressed();
            }
        });
    }

}
