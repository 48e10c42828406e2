/*
 * Binds ClassifyMaxBean names into a RecyclerView through the helper adapter and marks one
 * position as chosen. The first constructor fixes the item layout, while the second takes the list
 * and layout ids from the caller. The chosen position starts at 0, and setSelectItem rebinds every
 * row so the text state and the line under it follow the new choice.
 */
package com.norronor.pocketsuperman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.bean.ClassifyMaxBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class ClassifyMaxAdapter extends HelperRecyclerViewAdapter<ClassifyMaxBean> {
    private int selectItem = 0;
    private RecyclerView mRlv;

    public ClassifyMaxAdapter(Context context, RecyclerView mRlv) {
        super(context, R.layout.fragment_classify_listv_item);
        this.mRlv = mRlv;
    }

    public ClassifyMaxAdapter(List<ClassifyMaxBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // A full data-changed notice rebinds every visible holder, which clears the old row and
        // marks the new one in one pass.
        notifyDataSetChanged();
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, ClassifyMaxBean item) {
        final TextView title_tv = (TextView) viewHolder.getView(R.id.classify_hot_tv);
        title_tv.setText(item.getName());
        View line = viewHolder.getView(R.id.maxline);
        // Recycled holders keep their last state, so the unchosen branch must reset the text flags
        // and hide the line again.
        if (selectItem == position) {
            title_tv.setSelected(true);
            title_tv.setPressed(true);
            line.setVisibility(View.VISIBLE);
        } else {
            title_tv.setSelected(false);
            title_tv.setPressed(false);
            // INVISIBLE rather than GONE keeps the line's space in the layout, so rows keep the
            // same height whether they are chosen or not.
            line.setVisibility(View.INVISIBLE);
        }

    }

}
