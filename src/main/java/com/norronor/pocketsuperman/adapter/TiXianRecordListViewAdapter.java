/*
 * Backs a ListView of withdrawal records with a plain BaseAdapter using the view-holder pattern. A
 * row layout is inflated only when no recycled view is offered, its three text views are cached in
 * a ViewHolder stored as the view's tag, and later calls reuse that holder.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.TiXianRecordBean;

import java.util.List;

/**
 * 提现记录listview的adapter
 */

public class TiXianRecordListViewAdapter extends BaseAdapter {
    /**
     * Shared across calls and reassigned in each getView, so it holds only the holder of the row
     * handled last.
     */
    private ViewHolder viewHolder;
    private List<TiXianRecordBean> recordBeanList;
    private Context mcontent;

    public TiXianRecordListViewAdapter(Context mcontent, List<TiXianRecordBean> recordBeanList) {
        this.mcontent = mcontent;
        this.recordBeanList = recordBeanList;
    }

    @Override
    public int getCount() {
        return recordBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, boxed as an Integer, rather than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The record id must be a decimal string within long range, or Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(recordBeanList.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontent).inflate(R.layout.money_tixian_record_item_list, null);
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.user_nmoney_tixian_record_date_tv);
            viewHolder.num_tv = (TextView) convertView.findViewById(R.id.user_nmoney_tixian_record_num);
            viewHolder.state_tv = (TextView) convertView.findViewById(R.id.user_nmoney_tixian_record_hint_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {
        TextView date_tv;
        TextView num_tv;
        TextView state_tv;
    }
}
