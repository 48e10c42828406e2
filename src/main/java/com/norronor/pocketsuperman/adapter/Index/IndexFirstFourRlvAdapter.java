/*
 * Binds GoodsInforBean items to rlv_item_index_first_four cards and supplies the empty-state view
 * for the state adapter it extends. Each card shows name, coupon, commission, the discounted price
 * beside the original price, an optional store name, a store icon chosen from the source and
 * store-type codes, and a cover image with rounded top corners. All text and images come from
 * getData(position).
 */
package com.norronor.pocketsuperman.adapter.Index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.GoodsInforBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;
import com.norronor.pocketsuperman.utils.widget.SpannableStringTextViewUtil;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class IndexFirstFourRlvAdapter extends HelperStateRecyclerViewAdapter<GoodsInforBean> {

    public IndexFirstFourRlvAdapter(List dataSet, Context context, int... layoutResIds) {
        super(dataSet, context, layoutResIds);
    }

    /**
     * Ignores layoutResIds and always passes rlv_item_index_first_four.
     */
    public IndexFirstFourRlvAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.rlv_item_index_first_four);
    }



    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, GoodsInforBean item) {
        viewHolder.setText(R.id.goodslist_name, getData(position).getGoodsName());
        viewHolder.setText(R.id.goodslist_quan, "券 ￥"+ getData(position).getGoodsQuanPrice());
        viewHolder.setText(R.id.goodslist_yongprice, "佣金￥" + getData(position).getGoodsYongPrice());

        TextView hPrice = viewHolder.getView(R.id.goodslist_price);
        TextView vPrice = viewHolder.getView(R.id.goodslist_virtual_price);

        // The large price is getGoodsYouHuiPrice, while getGoodsPrice goes to the virtual-price
        // view through addDeleteLine.
        hPrice.setText("￥" + getData(position).getGoodsYouHuiPrice());
        SpannableStringTextViewUtil.addDeleteLine(vPrice, "￥" + getData(position).getGoodsPrice());

        //店铺来源
        TextView storeName = viewHolder.getView(R.id.goodslist_ic_one_tv);
        // A store name of exactly "0" means no name and hides the label; any other value is shown.
        // Both branches set visibility because a recycled view keeps the state of the row it last
        // showed.
        if (getData(position).getStoreName().equals("0")) {
            storeName.setVisibility(View.GONE);
        } else {
            storeName.setVisibility(View.VISIBLE);
            storeName.setText(getData(position).getStoreName());
        }

        ImageView cover = viewHolder.getView(R.id.goodslist_ic_one_iv);

        //店铺图标
        ImageView storeIcon = viewHolder.getView(R.id.store_ic);
        int drawableRes;
        // Source "1" picks jd_store_ic whatever the store type. Otherwise store type "1" picks
        // tianmao_store_ic and anything else taobao_stroe_ic, so source "2" with type "1" gives
        // tianmao_store_ic.
        if (getData(position).getGoodsSource().equals("1")) {
            drawableRes = R.mipmap.jd_store_ic;
        } else {
            if (getData(position).getGoodsStoreType().equals("1")) {
                drawableRes = R.mipmap.tianmao_store_ic;
            } else {
                drawableRes = R.mipmap.taobao_stroe_ic;
            }
        }
        LoadImageUtils.glideLoadImage(mContext, drawableRes, storeIcon);

        // Decodes the cover at 340×370 px and rounds only the top corners, with a 10 px radius and
        // no margin. If the load fails it shows goods_def_ic.
        Glide.with(mContext).load(getData(position).getGoodsImgUrl()).override(340, 370).bitmapTransform(new RoundedCornersTransformation(mContext,10,0, RoundedCornersTransformation.CornerType.TOP)).error(R.mipmap.goods_def_ic).into(cover);
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Supplies no loading view by returning null; getErrorView does the same for errors.
     */
    @Override
    public View getLoadingView(ViewGroup container) {
        return null;
    }

    @Override
    public View getErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public View getEmptyView(ViewGroup container) {
        // Inflated with attachToRoot false, so the container only supplies layout params and the
        // caller adds the view itself.
        View view = mLInflater.inflate(R.layout.view_state_empty,container,false);
        return view;
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel: at density 1.5, 15 dp gives 22.5
     * + 0.5 = 23.0, cast to 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
