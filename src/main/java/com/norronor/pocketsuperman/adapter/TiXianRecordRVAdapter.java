/*
 * Binds each withdrawal record into a RecyclerView row, showing its state text, its amount behind
 * a ￥ sign, and its date.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.TiXianRecordBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class TiXianRecordRVAdapter extends HelperRecyclerViewAdapter<TiXianRecordBean> {

    public TiXianRecordRVAdapter(List data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public TiXianRecordRVAdapter(Context context, int... layoutId) {
        // Always uses money_tixian_record_item_list, the same row layout the ListView adapter
        // inflates.
        super(context, R.layout.money_tixian_record_item_list);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHol, int position, TiXianRecordBean tiXianRecordBean) {
        // Reads the row through getData(position) instead of the bound item argument.
        viewHol.setText(R.id.user_nmoney_tixian_record_hint_tv, getData(position).getState());
        viewHol.setText(R.id.user_nmoney_tixian_record_num, "￥" + getData(position).getAmount());
        viewHol.setText(R.id.user_nmoney_tixian_record_date_tv, getData(position).getDate());
    }
}
