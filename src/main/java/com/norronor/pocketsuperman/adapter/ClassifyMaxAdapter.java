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
        notifyDataSetChanged();
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, ClassifyMaxBean item) {
        final TextView viewById = (TextView) viewHolder.getView(R.id.classify_hot_tv);
        viewById.setText(item.getName());
        View viewById_line = viewHolder.getView(R.id.maxline);
        if (selectItem == position) {
            viewById.setSelected(true);
            viewById.setPressed(true);
            viewById_line.setVisibility(View.VISIBLE);
        } else {
            viewById.setSelected(false);
            viewById.setPressed(false);
            viewById_line.setVisibility(View.INVISIBLE);
        }

    }

}
