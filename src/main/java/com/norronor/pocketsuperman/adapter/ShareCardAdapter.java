/*
 * Binds each FindBean to a shareable product card showing the name, coupon value, struck-through
 * current price, red-highlighted post-coupon price and a 250 by 250 QR code for the share URL. The
 * goods image is sized and loaded only after the card has been laid out, inside a posted Runnable,
 * because its height comes from the card's measured width. The adapter also keeps the last bound
 * share view in rootView, which getView hands to callers.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.FindBean;
import com.norronor.pocketsuperman.utils.other.QRCodeUtil;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class ShareCardAdapter extends HelperRecyclerViewAdapter<FindBean> {

    private int viewWidth = 200;
    /**
     * Overwritten on every bind, so it points at the share view of the most recently bound row,
     * not of any chosen position.
     */
    private View rootView;
    private View cardView;

    /**
     * Always inflates activity_user_share_card_item; the layoutId arguments are not passed on.
     */
    public ShareCardAdapter(Context context, int... layoutId) {
        super(context, R.layout.activity_user_share_card_item);
    }

    public ShareCardAdapter(List<FindBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, final int position, final FindBean item) {
        rootView = viewHol.getView(R.id.share_view);
        cardView = viewHol.getView(R.id.card_view);
        final ImageView goods_iv = viewHol.getView(R.id.goods_iv);

        // cardView.getWidth() is 0 before layout, so the sizing waits in the view's message queue;
        // for a card 316 px wide the image becomes 300 px tall.
        cardView.post(new Runnable() {
            @Override
            public void run() {
                //图片的高度==卡片的宽度减去16
                ViewGroup.LayoutParams params = goods_iv.getLayoutParams();
                params.height = cardView.getWidth() - 16;
                goods_iv.setLayoutParams(params);

                LoadImageUtils.glideLoadCornerAllImage(mContext, getData(position).getImgUrl1(), R.mipmap.find_share_goods_ic,goods_iv);
            }
        });

        viewHol.setText(R.id.goods_name_tv, getData(position).getName());
        viewHol.setText(R.id.goods_quan_tv, getData(position).getQuanPrice() + "元");

        TextView goods_now_price_tv = viewHol.getView(R.id.goods_now_price_tv);
        // A null or "0" price hides the view; any other value is shown with a strike-through line
        // after the 现价￥ prefix.
        if (getData(position).getPriceV() == null || getData(position).getPriceV().equals("0")) {
            goods_now_price_tv.setVisibility(View.GONE);
        } else {
            goods_now_price_tv.setVisibility(View.VISIBLE);
            SpannableStringTextViewUtil.addDeleteLine(goods_now_price_tv, "现价￥" + getData(position).getPriceV());
        }

        TextView goods_quan_final_price_tv = viewHol.getView(R.id.goods_quan_final_price_tv);
        goods_quan_final_price_tv.setText("");
        // The colour span starts at index 3, after the 券后价 prefix, so only ￥ and the price turn
        // red; the end index is a fixed 40 rather than the string length.
        SpannableStringTextViewUtil.addForeColorSpan(goods_quan_final_price_tv, "券后价￥" + getData(position).getPrice(), 3, 40, "#FF5252");

        ImageView qrcode_iv = viewHol.getView(R.id.qrcode_iv);
        Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(getData(position).getShareUrl(), 250, 250);
        qrcode_iv.setImageBitmap(qrCode);
    }

    public View getView() {
        return rootView;
    }
}
