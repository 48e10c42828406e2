/*
 * Binds each FirstThreeRlvBean in the list to one row of the rlv_item_index_first_three layout.
 * Each row gets the goods name, claimed count, coupon, commission, current price, original price
 * and goods image.
 */
package com.norronor.pocketsuperman.adapter.Index;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FirstThreeRlvBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class CommHGoodsListRlvAdapter extends HelperRecyclerViewAdapter<FirstThreeRlvBean> {

    public CommHGoodsListRlvAdapter(List dataSet, Context context, int... layoutResIds) {
        super(dataSet, context, layoutResIds);
    }

    /**
     * The layoutResIds passed here are not forwarded; this constructor always hands only
     * R.layout.rlv_item_index_first_three to the superclass.
     */
    public CommHGoodsListRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_three);
    }



    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, FirstThreeRlvBean item) {
        // Each field is read again through getData(position) rather than through the item
        // parameter.
        viewHolder.setText(R.id.goods_name_tv, getData(position).goodsName);
        // Numbers are joined into fixed Chinese labels, so goodsNum 120 shows as "已领120件"; a null
        // field shows the text "null".
        viewHolder.setText(R.id.goods_num_tv, "已领" + getData(position).goodsNum + "件");
        viewHolder.setText(R.id.goods_quan_tv, "券 ￥ " + getData(position).goodsQuan);
        viewHolder.setText(R.id.goods_income_tv, "预估佣金 ￥ " + getData(position).goodsYongJing );

        ImageView imageView = viewHolder.getView(R.id.goods_iv);
        TextView hPrice = viewHolder.getView(R.id.goods_price_tv);
        TextView hPriceV = viewHolder.getView(R.id.goods_price_v_tv);

        hPrice.setText("￥" + getData(position).goodsPrice);
        // The original price passes through addDeleteLine with the same ￥ prefix as the current
        // price.
        SpannableStringTextViewUtil.addDeleteLine(hPriceV,"￥" + getData(position).goodsPriceV);

        LoadImageUtils.glideLoadImage(mContext, getData(position).goodsImageUrl, R.mipmap.taobao_first_ic, imageView);
    }
}
