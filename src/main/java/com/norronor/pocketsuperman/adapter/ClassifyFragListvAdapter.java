/*
 * Shows the name of each ClassifyMaxBean as one row of a ListView and marks one row as chosen. The
 * chosen row is the position stored by setSelectItem, which starts at 0, so the first row is
 * marked until a caller picks another. Each call to setSelectItem invalidates the list so that
 * getView runs again and moves the marking.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.ClassifyMaxBean;

import java.util.List;

public class ClassifyFragListvAdapter extends BaseAdapter {
    private List<ClassifyMaxBean> maxBeans;   //大类目的Bean类
    private Context mcontent;
    private int selectItem = 0;
    private ViewHolder viewHolder;

    public ClassifyFragListvAdapter(Context mcontent, List<ClassifyMaxBean> maxBeans) {
        this.mcontent = mcontent;
        this.maxBeans = maxBeans;
    }

    @Override
    public int getCount() {
        return maxBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so callers of getItem get back the same index
        // they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The bean id is a string parsed here, so an id of "15" gives 15L, and an id that is not a
        // whole number throws NumberFormatException.
        return Long.parseLong(maxBeans.get(position).getId());
    }

    //根据选中的位置刷新UI
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Invalidating makes the ListView rebuild its rows, so each visible row passes through
        // getView again and picks up the new selected state.
        this.notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so the layout is only inflated and
        // searched when no view can be reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mcontent).inflate(R.layout.fragment_classify_listv_item, null);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.classify_hot_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title_tv.setText(maxBeans.get(position).getName());
        // Both branches set the flags because a recycled row keeps the state of the row it last
        // showed; without the else branch, two rows could appear chosen.
        if (selectItem == position) {
            viewHolder.title_tv.setSelected(true);
            viewHolder.title_tv.setPressed(true);
        } else {
            viewHolder.title_tv.setSelected(false);
            viewHolder.title_tv.setPressed(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title_tv;
    }


}
