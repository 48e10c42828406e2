/*
 * Binds GriTwoBean items into a grid of icon and name cells through the helper adapter. When an
 * item has no image URL, the cell shows the bundled icon directly, without starting an image
 * request.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.GriTwoBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class ClassifyMinAdapter extends HelperRecyclerViewAdapter<GriTwoBean> {
    public ClassifyMinAdapter(List<GriTwoBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public ClassifyMinAdapter(Context context, int... layoutId) {
        // The layout is fixed to the grid item layout, and the layoutId arguments are not passed
        // on.
        super(context, R.layout.home_secondpager_griv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, GriTwoBean item) {
        ImageView viewById_iv = (ImageView) viewHolder.getView(R.id.fragment_home_secondpager_gri_item_iv);
        TextView viewById_tv = (TextView) viewHolder.getView(R.id.fragment_home_secondpager_gri_item_tv);
        viewById_tv.setText(getData(position).getName());
        // A null URL goes straight to the local icon, and a non-null URL loads through Glide with
        // the same icon as placeholder, so both branches start from the same picture.
        if (getData(position).getImgUrl() != null) {
            LoadImageUtils.glideLoadImage(mContext, getData(position).getImgUrl(), R.mipmap.home_fragment_second_pager_gri_ic, viewById_iv);
        } else {
            viewById_iv.setImageResource(R.mipmap.home_fragment_second_pager_gri_ic);
        }
    }
}
