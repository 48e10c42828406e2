/*
 * Binds each FirstTwoRlvBean to a rlv_item_index_first_two row that holds only an image. It loads
 * imageUrl into image_iv through glideLoadCornerAllImage, with taobao_first_ic as the resource
 * argument.
 */
package com.norronor.pocketsuperman.adapter.Index;

import android.content.Context;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FirstTwoRlvBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class IndexFirstTwoRlvAdapter extends HelperRecyclerViewAdapter<FirstTwoRlvBean> {

    public IndexFirstTwoRlvAdapter(List dataSet, Context context, int... layoutResIds) {
        super(dataSet, context, layoutResIds);
    }

    /**
     * layoutResIds is ignored; the fixed item layout is always used.
     */
    public IndexFirstTwoRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_two);
    }



    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FirstTwoRlvBean item) {
        ImageView imageView = viewHolder.getView(R.id.image_iv);

        //glide 加载圆角图片显示
        LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).imageUrl, R.mipmap.taobao_first_ic, imageView);
    }
}
