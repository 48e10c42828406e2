// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhouyou.recyclerview.adapter.HelperStateRecyclerViewAdapter;

/** 网格布局; HelperStateRecyclerViewAdapter 显示状态视图时, 那一项占满整行 */
public class StateGridLayoutManager extends GridLayoutManager {

    private RecyclerView recyclerView;

    public StateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
                boolean stateView = adapter instanceof HelperStateRecyclerViewAdapter
                        && ((HelperStateRecyclerViewAdapter) adapter).getState() != HelperStateRecyclerViewAdapter.STATE_NORMAL;
                return stateView ? getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }
}
