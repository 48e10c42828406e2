// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带状态视图的适配器: 状态不是 STATE_NORMAL 时只显示一项, 即子类给的空/错误/加载视图。
 * setListAll / addItemsToLast / clear 之后, 列表空就是 STATE_EMPTY, 否则 STATE_NORMAL。
 */
public abstract class HelperStateRecyclerViewAdapter<T> extends HelperRecyclerViewAdapter<T> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private int state = STATE_NORMAL;

    public HelperStateRecyclerViewAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    public HelperStateRecyclerViewAdapter(List<T> list, Context context, int... layoutIds) {
        super(list, context, layoutIds);
    }

    public abstract View getEmptyView(ViewGroup parent);

    public abstract View getErrorView(ViewGroup parent);

    public abstract View getLoadingView(ViewGroup parent);

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    @Override
    public void setListAll(List<T> list) {
        super.setListAll(list);
        setState(mList.isEmpty() ? STATE_EMPTY : STATE_NORMAL);
    }

    @Override
    public void addItemsToLast(List<T> list) {
        super.addItemsToLast(list);
        setState(mList.isEmpty() ? STATE_EMPTY : STATE_NORMAL);
    }

    @Override
    public void clear() {
        super.clear();
        setState(STATE_EMPTY);
    }

    @Override
    public int getItemCount() {
        return state == STATE_NORMAL ? super.getItemCount() : 1;
    }

    /** 状态视图的类型为 -1 - 状态 */
    @Override
    public int getItemViewType(int position) {
        return state == STATE_NORMAL ? super.getItemViewType(position) : -1 - state;
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) return super.onCreateViewHolder(parent, viewType);
        int s = -1 - viewType;
        View view = s == STATE_EMPTY ? getEmptyView(parent) : s == STATE_ERROR ? getErrorView(parent) : getLoadingView(parent);
        return new HelperRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        if (state == STATE_NORMAL) super.onBindViewHolder(holder, position);
    }
}
