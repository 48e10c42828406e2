/*
 * Renders the user-center bottom grid, one text label and one image per UserCenterBottomBean,
 * reading the bean's public text and imageId fields directly.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.UserCenterBottomBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserCenterAdapter extends HelperRecyclerViewAdapter<UserCenterBottomBean> {

    public UserCenterAdapter(List<UserCenterBottomBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public UserCenterAdapter(Context context, int... layoutId) {
        // Always inflates item_rlv_user_center_bottom, ignoring layoutId.
        super(context, R.layout.item_rlv_user_center_bottom);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int position, UserCenterBottomBean tb) {
        viewHol.setText(R.id.text_iv, getData(position).text);
        ImageView imageImageIv = viewHol.getView(R.id.image_iv);
        // The image goes through LoadImageUtils.glideLoadImage with no placeholder argument,
        // unlike the URL loads in the other adapters.
        LoadImageUtils.glideLoadImage(mContext, getData(position).imageId, imageImageIv);
    }
}
