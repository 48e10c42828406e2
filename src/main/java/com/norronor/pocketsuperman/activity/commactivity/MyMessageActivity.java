/*
 * Shows the activity_my_message layout and registers itself as the base class's reload handler;
 * that handler, reloadClickListener, is empty, so a reload does nothing here.
 */
package com.norronor.pocketsuperman.activity.commactivity;

import android.os.Bundle;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseActivity;

/**
 * 我的通知界面
 */
public class MyMessageActivity extends BaseActivity implements  BaseActivity.ReloadInterface{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setReloadInterface(this);
    }

    @Override
    public void reloadClickListener() {

    }
}
