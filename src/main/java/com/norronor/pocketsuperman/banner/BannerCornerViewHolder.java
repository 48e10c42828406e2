/*
 * Builds and fills one banner page for the MZBanner carousel, loading the page's image URL into a
 * rounded-corner ImageView.
 */
package com.norronor.pocketsuperman.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页轮播的一页：按图片地址加载，四角圆角，加载前显示 banner 占位图。
 */
public class BannerCornerViewHolder implements MZViewHolder<String> {
    /**
     * Set by createView and used by onBind, so createView must run first for each holder.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_corner, null);
        mImageView = (ImageView) view.findViewById(R.id.banner_corner_iv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // R.mipmap.banner is passed as the image shown while the URL loads.
        LoadImageUtils.glideLoadCornerAllImage(context, data, R.mipmap.banner, mImageView);
    }
}
