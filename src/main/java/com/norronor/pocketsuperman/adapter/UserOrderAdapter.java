/*
 * Binds a UserOrderBean into a my-orders row: the goods name, discounted and original prices,
 * order date and number, an income line whose wording and colour depend on the order status, and a
 * rounded goods image. The status switch has a default branch, so every row sets both the text and
 * the colour of the income view and none keeps a recycled row's colour. Each branch also loads the
 * goods image, so the image is loaded once per bind whatever the status.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.UserOrderBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

/**
 * 我的订单adpater
 *
 */

public class UserOrderAdapter extends HelperRecyclerViewAdapter<UserOrderBean> {

    public UserOrderAdapter(List<UserOrderBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public UserOrderAdapter(Context context, int... layoutId) {
        // Always inflates fragment_user_order_form_rlv_item.
        super(context, R.layout.fragment_user_order_form_rlv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int position, UserOrderBean tb) {

        viewHol.setText(R.id.user_order_form_rlv_item_goods_name_tv, getData(position).getName());
        // The ￥ prefixes are added here; the bean getters are concatenated as they return.
        viewHol.setText(R.id.user_order_form_rlv_item_goods_price_tv, "￥" + getData(position).getYouHuiPrice());
        viewHol.setText(R.id.user_order_form_rlv_item_goods_vprice_tv, "￥" + getData(position).getPrice());
        viewHol.setText(R.id.user_order_form_rlv_item_date_tv, "订单日期: " + getData(position).getDate());
        viewHol.setText(R.id.user_order_form_rlv_item_bianhao_tv, "订单编号: " + getData(position).getBianHao());

        // Colours are read with Resources.getColor(int), the single-argument form that takes no
        // theme.
        TextView user_order_form_rlv_item_yongjin_tv = viewHol.getView(R.id.user_order_form_rlv_item_yongjin_tv);
        // Status codes come in pairs. 12/16 are paid and shown red, 13/20 are invalid and grey
        // with no income, and 3/18 are settled and green. Any other status gets plain income text
        // in the layout's colorPrimary.
        switch (getData(position).getStatus()) {
            //判断订单状态
            case 12:
            case 16:
                //已付款订单
                user_order_form_rlv_item_yongjin_tv.setText("(已付款订单)收益:" + getData(position).getIncome());
                // For paid orders an income of 3.5 gives (已付款订单)收益:3.5 in colorBarRed.
                user_order_form_rlv_item_yongjin_tv.setTextColor(mContext.getResources().getColor(R.color.colorBarRed));
                ImageView user_order_form_rlv_item_goods_iv = viewHol.getView(R.id.user_order_form_rlv_item_goods_iv);
                LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, user_order_form_rlv_item_goods_iv);
                break;
            //已失效订单
            case 13:
            case 20:
                // For invalid orders only the fixed 订单已失效 text is shown, so getIncome is not read.
                user_order_form_rlv_item_yongjin_tv.setTextColor(mContext.getResources().getColor(R.color.comm_grey));
                user_order_form_rlv_item_yongjin_tv.setText("订单已失效");
                ImageView user_order_form_rlv_item_goods_iv2 = viewHol.getView(R.id.user_order_form_rlv_item_goods_iv);
                LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, user_order_form_rlv_item_goods_iv2);
                break;
            case 3:
            case 18:
                user_order_form_rlv_item_yongjin_tv.setText("(已结算订单)收益:" + getData(position).getIncome());
                user_order_form_rlv_item_yongjin_tv.setTextColor(mContext.getResources().getColor(R.color.green));
                ImageView user_order_form_rlv_item_goods_iv3 = viewHol.getView(R.id.user_order_form_rlv_item_goods_iv);
                LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, user_order_form_rlv_item_goods_iv3);
                break;
            default:
                // An unlisted status such as 14 lands here and shows 收益: ￥ followed by the income.
                user_order_form_rlv_item_yongjin_tv.setText("收益: ￥ " + getData(position).getIncome());
                user_order_form_rlv_item_yongjin_tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                ImageView user_order_form_rlv_item_goods_iv4 = viewHol.getView(R.id.user_order_form_rlv_item_goods_iv);
                // The switch body is one scope, so each branch's image view local needs its own
                // name; the load itself is the same in all four branches.
                LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, user_order_form_rlv_item_goods_iv4);
                break;
        }
    }
}
