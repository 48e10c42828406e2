/*
 * Fills the fragment_inform_item_rlv row from InformBean through the helper adapter, setting the
 * name with a "  >" suffix, the content, the date and an image with a fixed placeholder.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.InformBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class NoticeAdapter extends HelperRecyclerViewAdapter<InformBean> {

    public NoticeAdapter(List<InformBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    /**
     * Ignores layoutResIds and always uses fragment_inform_item_rlv.
     */
    public NoticeAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.fragment_inform_item_rlv);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int position, InformBean itemData) {
        // The suffix is joined to the name string, so a null name shows as the word null followed
        // by the suffix.
        helper.setText(R.id.fragment_inform_item_actname_tv,getData(position).getName()+"  >");
        helper.setText(R.id.fragment_inform_item_detail_tv,getData(position).getContent());
        helper.setText(R.id.fragment_inform_item_date, getData(position).getDate());
        ImageView iv = helper.getView(R.id.fragment_inform_item_iv);
        LoadImageUtils.glideLoadImage(mContext, getData(position).getImgUrl(),R.mipmap.fragment_inform_act_info_item_ic, iv);
    }
}
