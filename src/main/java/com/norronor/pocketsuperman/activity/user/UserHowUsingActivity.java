/*
 * Shows a two-page usage guide with a custom back button in place of the standard toolbar. Both
 * guide images are loaded once in initData. Each tap on the title view swaps which image is
 * visible and switches the title background, and the swich flag records which page is showing.
 */
package com.norronor.pocketsuperman.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

public class UserHowUsingActivity extends BaseNewActivity {

    private ImageView back_how_use_iv;
    private TextView toolbar_title;
    //替换的图片
    private ImageView imageOrder;
    private ImageView imageShare;

    private Activity mContext;
    /**
     * False while the image_one_iv view is the one meant to be visible; it flips on every tap of
     * the title.
     */
    private boolean swich = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_how_using_layout);
        hideToolbar(true);

        // Kept so the anonymous click listeners can call back into this activity.
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        back_how_use_iv = (ImageView) findViewById(R.id.back_how_use_iv);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);


        imageShare = (ImageView) findViewById(R.id.image_two_iv);
        imageOrder = (ImageView) findViewById(R.id.image_one_iv);
   }

    @Override
    public void initData() {

        // This starting background is the same one the else branch below restores when swich
        // returns to false.
        toolbar_title.setBackground(getResources().getDrawable(R.mipmap.bg_submit_order_ic));
        // The image_one_iv view gets share_getmoney_ic and the image_two_iv view gets
        // submit_order_ic; which of the two shows is decided only by visibility.
        LoadImageUtils.glideLoadImage(mContext,R.mipmap.share_getmoney_ic,imageOrder);
        LoadImageUtils.glideLoadImage(mContext,R.mipmap.submit_order_ic,imageShare);

    }

    @Override
    public void initEvent() {
        back_how_use_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });


        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap and every odd tap, image_one_iv is hidden and image_two_iv is
                // shown. The flag is flipped after the view changes in one branch and before them
                // in the other, which makes no difference because nothing reads it in between.
                if(!swich){
                    toolbar_title.setBackground(getResources().getDrawable(R.mipmap.bg_share_getmoney_ic));
                    imageOrder.setVisibility(View.GONE);
                    imageShare.setVisibility(View.VISIBLE);
                    swich=!swich;
                }else{
                    swich=!swich;
                    toolbar_title.setBackground(getResources().getDrawable(R.mipmap.bg_submit_order_ic));
                    imageOrder.setVisibility(View.VISIBLE);
                    imageShare.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reports to the base activity that this screen does not support swipe-back.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
