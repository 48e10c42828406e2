/*
 * Binds FindBean posts into a RecyclerView card showing name, text, date, estimated commission,
 * price, a header image and a goods image. Tapping the share icon opens ShareActivity with the
 * item's bean, which rides in a bundle under "findBean", and that bundle sits in the intent under
 * "shareBundle".
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.ShareActivity;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class FindAdapter extends HelperRecyclerViewAdapter<FindBean> {
    public FindAdapter(List<FindBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public FindAdapter(Context context, int... layoutId) {
        // The layout is fixed to the find-card layout, and the layoutId arguments are not passed
        // on.
        super(context, R.layout.fragment_find_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FindBean item) {
        viewHolder.setText(R.id.fragment_find_name, getData(position).getName());
        viewHolder.setText(R.id.fragment_find_content_detail, getData(position).getDetail());
        viewHolder.setText(R.id.fragment_find_date, getData(position).getDate());
        // The raw values get their labels here, so a commission of 3.5 shows as "预估佣金￥3.5" and a
        // price of 20 as "￥20".
        viewHolder.setText(R.id.yongjin_tv, "预估佣金￥" + getData(position).getJiangjin());
        viewHolder.setText(R.id.price_tv, "￥" + getData(position).getPrice());
        ImageView shareIv = (ImageView) viewHolder.getView(R.id.fragment_find_share_iv);
        // A new listener is set on every bind, so a recycled card shares the post at its current
        // position.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable requires FindBean to be Serializable, and ShareActivity must
                // read it back under this key inside "shareBundle".
                bundle.putSerializable("findBean", getData(position));
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("shareBundle", bundle);
                mContext.startActivity(intent);
            }
        });
        ImageView headerIv = (ImageView) viewHolder.getView(R.id.fragment_find_header_iv);
        ImageView goodsIv = (ImageView) viewHolder.getView(R.id.goods_image_iv);
        //加载头像
        LoadImageUtils.glideCircleImage(mContext, "adddd", R.mipmap.logo, headerIv);

        loadImg(goodsIv, getData(position).getImgUrl1());

    }

    /**
     * Loads a goods image with the find_goods picture as placeholder.
     */
    public void loadImg(ImageView view, String imgUrl) {
        LoadImageUtils.glideLoadImage(mContext, imgUrl, R.mipmap.find_goods, view);
    }

}
