/*
 * Binds GoodsInforBean items into a goods detail layout: prices with the original price struck
 * through, commission, name, sales count, image and a coupon label. Taps on the coupon label reach
 * the listener set through setOnItemClickListener only when they land in the left part of the
 * label. The width of that part comes from the last measured label. The root view of the most
 * recently bound item is kept and returned by getView().
 */
package com.norronor.pocketsuperman.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class GoodsDeTailsAdapter extends HelperRecyclerViewAdapter<GoodsInforBean> {
    private View v;
    /**
     * Width of the coupon label in pixels, 100 until a bound label reports its real width after
     * layout.
     */
    private double quanTvWidth = 100;
    /**
     * Fraction of the label width, from its left edge, that still accepts taps.
     */
    private final double zhanbi = 0.725;

    public GoodsDeTailsAdapter(Context context, int... layoutId) {
        super(context, R.layout.goodsdetail_item);
    }

    public GoodsDeTailsAdapter(List<GoodsInforBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, final GoodsInforBean item) {
        viewHolder.setText(R.id.goods_detail_price_tv, "￥" + getData(position).getGoodsYouHuiPrice());
        viewHolder.setText(R.id.goods_details_yongprice_tv, "预估佣金 ￥" + getData(position).getGoodsYongPrice());
        viewHolder.setText(R.id.goods_details_goodsname_tv, getData(position).getGoodsNameDetals());
        viewHolder.setText(R.id.goods_details_sellnum_tv, "已售 " + getData(position).getGoodsSellNum());
        TextView viewById_tv = (TextView) viewHolder.getView(R.id.goods_detail_virtualprice_tv);
        // Draws the original price with a strike-through line, next to the discounted price.
        SpannableStringTextViewUtil.addDeleteLine(viewById_tv, "原价￥" + getData(position).getGoodsPrice());
        ImageView viewById_iv = (ImageView) viewHolder.getView(R.id.goods_detail_iv);
        LoadImageUtils.glideLoadImage(mContext, getData(position).getGoodaDetailImgUrlOne(), R.mipmap.goods_detail_ic_one, viewById_iv);

        ImageView qr_Img = (ImageView) viewHolder.getView(R.id.qr_iv);
        final TextView quan_tv = (TextView) viewHolder.getView(R.id.quan_tv);

        quan_tv.setText(getData(position).getGoodsQuanPrice() + "元优惠券");
        // Posting defers the read until after layout, when getWidth returns the measured width
        // instead of 0. The field is shared, so the last label measured sets the limit for all of
        // them.
        quan_tv.post(new Runnable() {
            @Override
            public void run() {
                quanTvWidth = quan_tv.getWidth();
            }
        });
        // 只有点在券文字左侧的部分才交给点击事件处理
        quan_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With a width of 400, the limit is 400 × 0.725 = 290: a touch at x = 300 returns
                // true and is consumed, so no click fires, while a touch at x = 200 returns false
                // and goes on to the click listener.
                float x = event.getX();
                float y = event.getY();
                if (x > quanTvWidth * zhanbi) {
                    return true;
                }
                return false;
            }
        });
        quan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the coupon do nothing.
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(quan_tv, item, position);
                }
            }
        });
        // Overwritten on every bind, so it holds the root of the last item bound, not of any
        // particular position.
        v = viewHolder.getView(R.id.item_rootview);
    }

    public View getView() {
        return v;
    }

    /**
     * Generic callback for coupon taps; the stored field uses the raw type, so data arrives as the
     * GoodsInforBean of the tapped item.
     */
    public interface MyOnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    private MyOnItemClickListener myOnItemClickListener;

    public void setOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
