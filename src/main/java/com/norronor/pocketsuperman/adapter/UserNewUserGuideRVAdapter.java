/*
 * Shows each new-user guide step as a single image, loaded from the bean's URL with p_duoduo_logo
 * as the fallback image.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.UserNewUserGuideBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserNewUserGuideRVAdapter extends HelperRecyclerViewAdapter<UserNewUserGuideBean> {

    public UserNewUserGuideRVAdapter(List<UserNewUserGuideBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public UserNewUserGuideRVAdapter(Context context, int... layoutId) {
        // The layoutId arguments are ignored; this constructor always uses
        // activity_newperson_guide_item.
        super(context, R.layout.activity_newperson_guide_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int p, UserNewUserGuideBean newUserGuideBean) {
        ImageView newuser_guide_iv = viewHol.getView(R.id.newuser_guide_iv);
        // No text is bound; the row is only this image, fetched through LoadImageUtils with a
        // placeholder.
        LoadImageUtils.glideLoadImage(mContext, getData(p).getImgUrl(), R.mipmap.p_duoduo_logo, newuser_guide_iv);
    }
}
