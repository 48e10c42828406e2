/*
 * Shows each HomeBannerBean as an image in the index_activity_banner layout, loaded with all
 * corners rounded and with a banner placeholder.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.HomeBannerBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexActivityBannerAdapter extends HelperRecyclerViewAdapter<HomeBannerBean> {


    public IndexActivityBannerAdapter(List<HomeBannerBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    /**
     * Ignores layoutResIds and always uses index_activity_banner as the item layout.
     */
    public IndexActivityBannerAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.index_activity_banner);
    }

    /**
     * Only the image is bound. Nothing else in the bean is read, and no click handling is set up
     * here.
     */
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, HomeBannerBean itemData) {

        ImageView Banner_iv = helper.getView(R.id.index_activity_banner_item_iv);
        //加载图片
        LoadImageUtils.glideLoadCornerAllImage(mContext,getData(position).getImgUrl(),R.mipmap.banner,Banner_iv);
    }
}
