/*
 * Shows one recommended activity card per HomeTuiJianRVBean, with a name, a detail line and three
 * images, each with its own placeholder. Tapping a card starts GoodsListActivity and passes the
 * card's active name as the "searchName" extra. The adapter keeps a reference to the caller's
 * list, so a caller that changes that list must call update() to redraw.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.activity.commactivity.GoodsListActivity;
import com.norronor.pocketsuperman.bean.HomeTuiJianRVBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.List;

public class HomeFirstTuiJianRVAdapter extends RecyclerView.Adapter<HomeFirstTuiJianRVAdapter.MyHolder> {

    private Context myContext;
    /**
     * Held by reference, not copied, so item count and binding always follow the caller's list.
     */
    private List<HomeTuiJianRVBean> tuiJianRVBeanList;
    /**
     * Overwritten on every bind, so it holds only the most recently bound item.
     */
    private HomeTuiJianRVBean viewBean;

    //构造函数
    public HomeFirstTuiJianRVAdapter(final Context myContext, List<HomeTuiJianRVBean> tuiJianRVBeanList) {
        this.myContext = myContext;
        this.tuiJianRVBeanList = tuiJianRVBeanList;
    }

    //获取数据长度
    @Override
    public int getItemCount() {
        return tuiJianRVBeanList.size();
    }

    //获取数据的ID
    @Override
    public long getItemId(int position) {
        // Parses the bean's string id as a long, so an id that is not a decimal number throws
        // NumberFormatException.
        return Long.parseLong(tuiJianRVBeanList.get(position).getId());
    }

    //刷新数据
    public void update() {
        // A full refresh: every visible row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }


    //创建ViewHolder，Item布局
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // Inflated without a parent, so the item XML's root layout_width and layout_height are not
        // applied, and RecyclerView gives the view default layout params.
        View view = View.inflate(myContext, R.layout.home_firstpager_tuijian_rlv_item, null);
        return new MyHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        viewBean = tuiJianRVBeanList.get(position);
        holder.name_tv.setText(viewBean.getActiveName());
        holder.detail_tv.setText(viewBean.getActiveDetail());
        // The third argument is a slot number (1, 2 or 3) that netImage maps to that slot's
        // placeholder image.
        netImage(holder.mini_Iv, viewBean.getMiniImgUrl(), 1);
        netImage(holder.first_iv, viewBean.getImgUrlOne(), 2);
        netImage(holder.second_iv, viewBean.getImgUrlTwo(), 3);

        // A new listener replaces the old one each time a recycled view is bound. It reads the
        // list at click time using the position captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myContext, GoodsListActivity.class);
                intent.putExtra("searchName",tuiJianRVBeanList.get(position).getActiveName());
                myContext.startActivity(intent);
            }
        });

    }

    //自定义Holder
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView mini_Iv, first_iv, second_iv;
        private TextView name_tv, detail_tv;

        public MyHolder(View itemView) {
            super(itemView);
            mini_Iv = (ImageView) itemView.findViewById(R.id.home_you_haohuo_iv);
            name_tv = (TextView) itemView.findViewById(R.id.home_you_haohuo_text);
            detail_tv = (TextView) itemView.findViewById(R.id.home_you_haohuo_addcontent);
            first_iv = (ImageView) itemView.findViewById(R.id.home_youhaohuo_goods_ic_one_id);
            second_iv = (ImageView) itemView.findViewById(R.id.home_youhaohuo_goods_ic_two_id);
        }
    }

    /**
     * Maps the slot to a default drawable and passes it to the image loader as the fallback. Slot
     * 2 gives home_youhaohuo_goods_ic_one, and any value other than 1 to 3 keeps home_you_haohuo.
     */
    public void netImage(ImageView imageView, String imgUrl, int disPosition) {
        int defId = R.mipmap.home_you_haohuo;
        switch (disPosition) {
            case 1:
                defId = R.mipmap.home_you_haohuo;
                break;
            case 2:
                defId = R.mipmap.home_youhaohuo_goods_ic_one;
                break;
            case 3:
                defId = R.mipmap.home_youhaohuo_goods_ic_two;
                break;
        }
        LoadImageUtils.glideLoadImage(myContext, imgUrl, defId,  imageView);
    }

}
