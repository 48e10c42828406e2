/*
 * Shows a three-page image carousel and then sends the user on to the main screen or to login. The
 * banner's page listener shows the skip text on pages 0 and 1 and replaces it with the start
 * button on page 2. Either control checks for a stored login user id, opens MainActivity if one
 * exists and UserLoginActivity if not, then finishes this screen. Image resource ids travel
 * through the banner as strings and are parsed back to ints in the view holder.
 */
package com.norronor.pocketsuperman.activity.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.MainApp;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.MainActivity;
import com.norronor.pocketsuperman.activity.UserLoginActivity;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuideNewActivity extends AppCompatActivity implements View.OnClickListener {

    //引导页图片轮播
    private MZBannerView guide_banner;
    private Activity mContext;
    private Button nowStart_btn;
    private TextView skip_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout_new);
        mContext=this;
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        guide_banner=findViewById(R.id.guide_banner);
        nowStart_btn=findViewById(R.id.nowStart_btn);
        skip_tv=findViewById(R.id.skip_tv);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        InitBannerTwo();
        // This start state matches page 0; the page listener changes it only when the page
        // changes.
        skip_tv.setVisibility(View.VISIBLE);
        nowStart_btn.setVisibility(View.GONE);
    }

    private void initEvent() {
        nowStart_btn.setOnClickListener(this);
        skip_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both controls share one branch, so skipping and starting lead to the same place.
        switch (v.getId()){
            case R.id.nowStart_btn:
            case R.id.skip_tv:
                // A non-empty login user id held by the app instance counts as logged in.
                if(!TextUtils.isEmpty(MainApp.getInstance().getLoginUserId())){
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                }else {
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                }
                // Finishing removes this screen, so Back from the next screen does not return to
                // the guide.
                finish();
                break;
        }
    }

    public void InitBannerTwo(){
        // The banner's data type is String, so the drawable ids are stored as decimal text and
        // onBind parses them back.
        List<String> listdata=new ArrayList<>();
        listdata.add(String.valueOf(R.mipmap.guide_ic1));
        listdata.add(String.valueOf(R.mipmap.guide_ic2));
        listdata.add(String.valueOf(R.mipmap.guide_ic3));
        guide_banner.setIndicatorVisible(false);
        guide_banner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the list order, so index 2 is the last of the three pages. Any
                // other position leaves both controls as they are.
                switch (position){
                    case 0:
                    case 1:
                        skip_tv.setVisibility(View.VISIBLE);
                        nowStart_btn.setVisibility(View.GONE);
                        break;
                    case 2:
                        skip_tv.setVisibility(View.GONE);
                        nowStart_btn.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //进行绑定设置
        guide_banner.setPages(listdata, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    //创建实例
    public static class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Set in createView and read in onBind, so onBind relies on createView having run first on
         * the same holder.
         */
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.guide_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image_guide);
            return view;
        }
        /**
         * Parses the text back into a resource id and loads it into this holder's image view, with
         * guide_ic1 as the extra resource argument. parseInt would throw on text that is not a
         * whole number, but InitBannerTwo supplies only resource ids.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            LoadImageUtils.glideLoadImage(context,Integer.parseInt(data),R.mipmap.guide_ic1,mImageView);
        }
    }
}
