// Stand-in for the MZBannerView library (com.zhouwei.mzbanner): only the members this app calls, written from its callers.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页轮播的视图：createView 造出页面，onBind 把这一页的数据绑上去。
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
