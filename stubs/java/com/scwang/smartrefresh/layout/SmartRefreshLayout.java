// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): only the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 包着一个内容子视图的刷新布局。
 * 刷新: autoRefresh() 或内容在顶部时下拉超过 60dp 松手, 调 onRefresh, 直到 finishRefresh。
 * 加载更多: 内容滚到底 (能往上滚、不能再往下滚) 时调 onLoadMore, 直到 finishLoadMore。
 * 纯滚动模式下两者都不触发。库里的刷新头和加载脚这里不画, 下拉时内容跟着下移。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean pureScrollMode;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private float pullOffset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /** 开始刷新, onRefresh 随后在主线程调用; 不能刷新或正在刷新时返回 false */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || pureScrollMode || refreshing || loadingMore || refreshListener == null) return false;
        refreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    private void startLoadMore() {
        if (!enableLoadMore || pureScrollMode || refreshing || loadingMore || loadMoreListener == null) return;
        loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private boolean canPull() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && enableRefresh && !pureScrollMode && !refreshing && !loadingMore
                && refreshListener != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getRawY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getRawY() - downY > touchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                pullOffset = Math.max(0, (e.getRawY() - downY) / 2);
                if (content != null) content.setTranslationY(pullOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = e.getActionMasked() == MotionEvent.ACTION_UP
                        && pullOffset > 60 * getResources().getDisplayMetrics().density;
                pullOffset = 0;
                if (content != null) content.setTranslationY(0);
                if (release && canPull()) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                }
                return true;
            default:
                return true;
        }
    }
}
