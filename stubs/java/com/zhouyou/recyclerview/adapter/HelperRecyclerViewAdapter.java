// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** 每项用构造时给的布局 (第一个 layoutId), 由子类在 HelperBindData 里填; 点条目调 OnItemClickListener */
public abstract class HelperRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    protected final int[] layoutIds;

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) {
        this(null, context, layoutIds);
    }

    public HelperRecyclerViewAdapter(List<T> list, Context context, int... layoutIds) {
        super(list, context);
        this.layoutIds = layoutIds;
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the first layout id and ignores viewType, while the library can choose
        // among several layout ids for each item.
        final HelperRecyclerViewHolder holder = new HelperRecyclerViewHolder(mLInflater.inflate(layoutIds[0], parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(v, getData(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        HelperBindData(holder, position, getData(position));
    }
}
