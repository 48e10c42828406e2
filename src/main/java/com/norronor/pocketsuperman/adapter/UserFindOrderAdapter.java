/*
 * Binds a UserOrderBean into an order row with the name, discounted and original prices, date,
 * order number, a status line, a source logo and a rounded goods image. The status text and the
 * logo both come from integer switches, and cases not listed leave those views as a recycled row
 * left them.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.UserOrderBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class UserFindOrderAdapter extends HelperRecyclerViewAdapter<UserOrderBean> {

    public UserFindOrderAdapter(List<UserOrderBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public UserFindOrderAdapter(Context context, int... layoutId) {
        // Always inflates activity_user_find_order_form_item.
        super(context, R.layout.activity_user_find_order_form_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int position, UserOrderBean tb) {

        viewHol.setText(R.id.findOrder_goods_name_tv, getData(position).getName());
        // getYouHuiPrice fills the price view and getPrice fills the vprice view, each behind a ￥
        // sign.
        viewHol.setText(R.id.findOrder_goods_price_tv, "￥" + getData(position).getYouHuiPrice());
        viewHol.setText(R.id.findOrder_goods_vprice_tv, "￥" + getData(position).getPrice());
        viewHol.setText(R.id.findOrder_date_tv, "订单日期: " + getData(position).getDate());
        viewHol.setText(R.id.findOrder_bianhao_tv, "订单编号: " + getData(position).getBianHao());
        // Status 12/16 is paid, 13/20 is invalid, 3/18 is settled and 14 is income. Only 13/20
        // shows no income. Any other status leaves findOrder_yongjin_tv as it was.
        switch (getData(position).getStatus()) {
            //判断订单状态
            case 12:
            case 16:
                // Income is appended with no separator, so an income of 5.2 reads 订单付款5.2; the
                // settled case below works the same way.
                viewHol.setText(R.id.findOrder_yongjin_tv, "订单付款" + getData(position).getIncome());
                break;
            case 13:
            case 20:
                viewHol.setText(R.id.findOrder_yongjin_tv, "订单失效");
                break;
            case 3:
            case 18:
                viewHol.setText(R.id.findOrder_yongjin_tv, "订单结算" + getData(position).getIncome());
                break;
            case 14:
                // Only this case puts a ￥ sign and a space before the income.
                viewHol.setText(R.id.findOrder_yongjin_tv, "收入 ￥" + getData(position).getIncome());
                break;
        }

        ImageView find_oorder_source_iv = viewHol.getView(R.id.find_oorder_source_iv);
        int orderSourceType = getData(position).getOrderSourceType();
        // Source 0 hides the logo, 1 shows jd_logo and 2 shows p_duoduo_logo; other values keep
        // the logo's visibility and image from the view's earlier use.
        switch (orderSourceType) {
            //判断订单来源，不同的展示不同的icon
            case 0:
                find_oorder_source_iv.setVisibility(View.GONE);
                break;
            case 1:
                find_oorder_source_iv.setVisibility(View.VISIBLE);
                find_oorder_source_iv.setImageResource(R.mipmap.jd_logo);
                break;
            case 2:
                find_oorder_source_iv.setVisibility(View.VISIBLE);
                find_oorder_source_iv.setImageResource(R.mipmap.p_duoduo_logo);
                break;
        }
        ImageView goodsIv = viewHol.getView(R.id.findOrder_goods_iv);
        // The goods image is loaded for every status and source, with search_hot_goods_ic as the
        // placeholder.
        LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl(), R.mipmap.search_hot_goods_ic, goodsIv);

    }
}
