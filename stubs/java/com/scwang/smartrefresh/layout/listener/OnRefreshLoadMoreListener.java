// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): only the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
