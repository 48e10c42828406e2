/*
 * Shows each string of the list as the text of a button in searchtype_item.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class SearchSourceSelectAdapter extends HelperRecyclerViewAdapter<String> {

    public SearchSourceSelectAdapter(List<String> datas, Context context, int... layoutResIds) {
        super(datas, context, layoutResIds);
    }

    public SearchSourceSelectAdapter(Context context, int... layoutResIds) {
        // Ignores layoutResIds and always inflates searchtype_item.
        super(context, R.layout.searchtype_item);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int position, String item) {
        TextView btn = helper.getView(R.id.searchtype_item_btn);
        // Reads the string through getData(position), which is the same value as the item
        // argument.
        btn.setText(getData(position));

    }
}
