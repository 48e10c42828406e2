// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 数据列表和条目点击; setListAll / addItemsToLast 复制传入的列表 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    protected Context mContext;
    protected LayoutInflater mLInflater;
    protected List<T> mList;
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(List<T> list, Context context) {
        mContext = context;
        mLInflater = LayoutInflater.from(context);
        mList = list != null ? list : new ArrayList<T>();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getList() {
        return mList;
    }

    /** 越界时为 null */
    public T getData(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void setListAll(List<T> list) {
        List<T> copy = list != null ? new ArrayList<>(list) : new ArrayList<T>();
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    public void addItemsToLast(List<T> list) {
        if (list != null) mList.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
