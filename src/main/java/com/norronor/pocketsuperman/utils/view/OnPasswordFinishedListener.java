/*
 * Single-method callback that receives the entered password as a string.
 */
package com.norronor.pocketsuperman.utils.view;

/**
 * 支付密码输满时回调
 */
public interface OnPasswordFinishedListener {

    void onFinish(String password);
}
