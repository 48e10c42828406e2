/*
 * Feeds a GridView with hot search words, one cell per list entry, through the standard
 * BaseAdapter callbacks.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;

import java.util.List;

/**
 * 搜索页的热门搜索词网格：一格一个词，位置与列表一一对应。
 */
public class SearchGridvAdapter extends BaseAdapter {
    private Context mcontent;
    private List<String> hotList;

    public SearchGridvAdapter(Context mcontent, List<String> hotList) {
        this.mcontent = mcontent;
        this.hotList = hotList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the words carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is replaced; inflation happens only when the
        // grid has no spare view.
        if (convertView == null) {
            convertView = View.inflate(mcontent, R.layout.item_search_hot_gridv, null);
        }
        // The TextView is looked up again on every bind, because no holder is stored on the view.
        TextView hot_tv = (TextView) convertView.findViewById(R.id.search_hot_gridv_item_tv);
        hot_tv.setText(hotList.get(position));
        return convertView;
    }
}
