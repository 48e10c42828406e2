/*
 * A plain RecyclerView.Adapter over a list of InformBean: it inflates fragment_inform_item_rlv for
 * each row, sets the name followed by "  >" and the content text, and loads the row image with a
 * fixed placeholder. Item ids are the row positions. The list is kept by reference, and update()
 * redraws all rows after the caller changes it.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.InformBean;
import com.norronor.pocketsuperman.utils.picture.LoadImageUtils;

import java.util.List;

public class InformRVAdapter extends RecyclerView.Adapter<InformRVAdapter.MyHolder>{

    private Context myContext;
    /**
     * Held by reference, so getItemCount and binding follow the caller's list directly.
     */
    private List<InformBean> informBeanList ;
    /**
     * Overwritten on every bind and holds only the item bound most recently.
     */
    private InformBean viewBean;

    //构造函数
    public InformRVAdapter(final Context myContext, List<InformBean> informBeanList) {
        this.myContext = myContext;
        this.informBeanList = informBeanList;
    }

    //获取数据长度
    @Override
    public int getItemCount() {
        return informBeanList.size();
    }

    //刷新数据
    public void update() {
        notifyDataSetChanged();
    }


    //创建ViewHolder，Item布局
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // Inflated without a parent, so the item root's layout_width and layout_height from XML
        // are not applied.
        View view = View.inflate(myContext,R.layout.fragment_inform_item_rlv,null);
        return new MyHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        viewBean = informBeanList.get(position);
        // Two spaces and ">" are added to the name text itself, not drawn as a separate view.
        holder.Name_tv.setText(viewBean.getName()+"  >");
        holder.content_tv.setText(viewBean.getContent());

        LoadImageUtils.glideLoadImage(myContext, viewBean.getImgUrl(),R.mipmap.fragment_inform_act_info_item_ic, holder.img_Iv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                int id = (int) getItemId(position);
                bd.putInt("goods_ID",id);
            }
        });

    }

    //自定义Holder
    class MyHolder extends RecyclerView.ViewHolder{
        private ImageView img_Iv;
        private TextView Name_tv,content_tv,date_tv;
        public MyHolder(View itemView) {
            super(itemView);
            img_Iv = (ImageView) itemView.findViewById(R.id.fragment_inform_item_iv);
            Name_tv = (TextView) itemView.findViewById(R.id.fragment_inform_item_actname_tv);
            content_tv = (TextView) itemView.findViewById(R.id.fragment_inform_item_detail_tv);
            date_tv = (TextView)  itemView.findViewById(R.id.fragment_inform_item_date);
        }
    }

    /**
     * Slot 1 to 3 picks the placeholder drawable, and any other value falls back to
     * home_you_haohuo before loading the URL.
     */
    public void netImage(ImageView iv, String url, int disPosition) {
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
        LoadImageUtils.glideLoadImage(myContext, url, defId, iv);

    }
    /**
     * Returns the position as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
