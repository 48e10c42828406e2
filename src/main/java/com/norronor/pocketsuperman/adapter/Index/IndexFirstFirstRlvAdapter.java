/*
 * Binds each FirstFirstRlvBean to one rlv_item_index_first_first row. It sets the Name text and
 * loads imageUrl into image_iv through LoadImageUtils, with R.mipmap.share_ic as the resource
 * argument.
 */
package com.norronor.pocketsuperman.adapter.Index;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FirstFirstRlvBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexFirstFirstRlvAdapter extends HelperRecyclerViewAdapter<FirstFirstRlvBean> {

    public IndexFirstFirstRlvAdapter(List dataSet, Context context, int... layoutResIds) {
        super(dataSet, context, layoutResIds);
    }

    /**
     * Any layoutResIds given are ignored; only rlv_item_index_first_first reaches the superclass.
     */
    public IndexFirstFirstRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_first);
    }



    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FirstFirstRlvBean item) {
        viewHolder.setText(R.id.text_tv, getData(position).Name);
        ImageView imageView = viewHolder.getView(R.id.image_iv);

        // The bean is fetched again through getData(position), as for the text above, instead of
        // using the item parameter.
        LoadImageUtils.glideLoadImage(mContext, getData(position).imageUrl, R.mipmap.share_ic, imageView);
    }
}
