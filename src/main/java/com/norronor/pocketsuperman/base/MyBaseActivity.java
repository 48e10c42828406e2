/*
 * Fixes the order of setup for older-style screens: layout first, then views, data and listeners.
 */
package com.norronor.pocketsuperman.base;

import android.os.Bundle;

/**
 * 旧式界面的基类：建在 BaseActivity（标题栏 InitBaseBar、findView、加载框）之上。
 * onCreate 里放入 BindView() 给的布局，然后依次调用 initView、initData、initListener。
 */
public abstract class MyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = BindView();
        // BindView 返回 0（子类没给布局）时不放内容
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initData();
        initListener();
    }

    /**
     * 子类的布局 id。
     */
    public int BindView() {
        return 0;
    }

    /**
     * Called after the layout is set, so subclasses can look up their views here.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
