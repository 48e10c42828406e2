/*
 * Binds each GoodsInforBean to a goods card: name, coupon amount, commission, sale price and sales
 * count as prefixed text, an optional struck-through list price, a store label, a store icon and a
 * main image loaded through Glide. The base HelperStateRecyclerViewAdapter asks for state views,
 * and only the empty state gets a layout here. The isShowPriceV flag is read on every bind, so a
 * change made through setShowPriceV shows only on rows bound after it.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.common.StringUtil;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodsListRVAdapter extends HelperStateRecyclerViewAdapter<GoodsInforBean> {

    /**
     * Boxed flag that is unboxed in HelperBindData, so setting it to null makes the next bind
     * throw a NullPointerException.
     */
    private Boolean isShowPriceV =true;

    @Override
    public View getErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the view takes the parent's layout params but is
        // not added to the parent here.
        return mLInflater.inflate(R.layout.view_state_empty, parent, false);
    }

    @Override
    public View getLoadingView(ViewGroup parent) {
        return null;
    }

    public GoodsListRVAdapter(List<GoodsInforBean> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    /**
     * The layoutResIds argument is not passed on, so goods_list_rlv_item is always the item
     * layout.
     */
    public GoodsListRVAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.goods_list_rlv_item);
    }

    /**
     * Converts dp to px and rounds by adding 0.5 before truncating, e.g. 10 dp at density 1.5
     * gives 15.5 and then 15.
     */
    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Every field is read through getData(position) rather than itemData, and each value is turned
     * into a string with its label or ￥ prefix before it is set.
     */
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, GoodsInforBean itemData) {

        //商品名
        helper.setText(R.id.goodslist_name,getData(position).getGoodsName());
        //商品供券额度
        helper.setText(R.id.goodslist_quan, " 券￥"+getData(position).getGoodsQuanPrice());
        //商品佣金
        helper.setText(R.id.goodslist_yongprice,"佣金 ￥"+getData(position).getGoodsYongPrice());
        //商品优惠价
        helper.setText(R.id.goodslist_price,"￥"+getData(position).getGoodsYouHuiPrice());
        //商品销量
        helper.setText(R.id.goodslist_goods_sell_num,"销量"+getData(position).getGoodsSellNum());
        //商品虚拟价
        TextView view = helper.getView(R.id.goodslist_virtual_price);
        // INVISIBLE rather than GONE keeps the price's space in the layout, so rows look the same
        // whichever way the flag is set.
        if (isShowPriceV){
            view.setVisibility(View.VISIBLE);
            SpannableStringTextViewUtil.addDeleteLine(view,"￥"+getData(position).getGoodsPrice());
        }else {
            view.setVisibility(View.INVISIBLE);
        }
        TextView store_name = helper.getView(R.id.goodslist_ic_one_tv);
        String goodsStoreName = getData(position).getStoreName();
        // A store name of "1" or an empty one shows the fixed default label in place of the stored
        // name.
        if (goodsStoreName.equals("1")||StringUtil.isEmpty(goodsStoreName)){
            store_name.setText("京东店铺");
        }else {
            store_name.setText(getData(position).getStoreName());
        }
        //商品主图
        ImageView goods_main_iv = helper.getView(R.id.goodslist_ic_one_iv);
        //店铺图标
        ImageView store_icon_iv = helper.getView(R.id.store_ic);
        // The icon is chosen in two steps: a goods source of "1" picks jd_store_ic, and otherwise
        // the store type picks the icon, "1" giving tianmao_store_ic and any other value
        // taobao_stroe_ic. For example, source "2" with type "1" gives tianmao_store_ic.
        int storeIconRes = R.mipmap.jd_store_ic;
        if (getData(position).getGoodsSource().equals("1")){
            storeIconRes = R.mipmap.jd_store_ic;
        }else {
            if (getData(position).getGoodsStoreType().equals("1")){
                storeIconRes = R.mipmap.tianmao_store_ic;
            }else {
                storeIconRes = R.mipmap.taobao_stroe_ic;
            }
        }
        LoadImageUtils.glideLoadImage(mContext,storeIconRes,store_icon_iv);
        // Loads at 170x185 px with corner radius 10 and margin 0 on the top corners only, and
        // shows goods_def_ic if the load fails.
        Glide.with(mContext)
                .load(getData(position).getGoodsImgUrl())
                .override(170,185)
                .bitmapTransform(new RoundedCornersTransformation(mContext,10,0, RoundedCornersTransformation.CornerType.TOP))
                .error(R.mipmap.goods_def_ic)
                .into(goods_main_iv);

    }


    @Override
    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Rows already on screen keep their old state until they are rebound, for example after a
     * notify call.
     */
    public void setShowPriceV(Boolean showPriceV) {
        isShowPriceV = showPriceV;
    }
}
