/*
 * Shows one image per InViteBean in activity_invite_item, logging the URL and loading it with a
 * fixed placeholder.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.InViteBean;
import com.norronor.pocketsuperman.utils.common.L;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class InviteAdapter extends HelperRecyclerViewAdapter<InViteBean> {

    public InviteAdapter(List<InViteBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public InviteAdapter(Context context, int... layoutResIds) {
        // Ignores layoutResIds and always inflates activity_invite_item.
        super(context, R.layout.activity_invite_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, InViteBean itemData) {
        //加载图片
        ImageView img = helper.getView(R.id.user_invite_ic);
        // Logs the image URL under the tag "QQ" through L.d before loading, once per bind.
        L.d("QQ","邀请图片路径：：" +itemData.getImgUrl());
        // Uses itemData directly. find_share_goods_ic is the default image while loading or when
        // the URL fails.
        LoadImageUtils.glideLoadImage(mContext,itemData.getImgUrl(), R.mipmap.find_share_goods_ic,img);
    }
}
