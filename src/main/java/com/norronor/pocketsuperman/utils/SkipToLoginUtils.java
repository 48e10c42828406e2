/*
 * Starts UserLoginActivity from the given activity without finishing the caller.
 */
package com.norronor.pocketsuperman.utils;

import android.app.Activity;
import android.content.Intent;

import com.norronor.pocketsuperman.activity.UserLoginActivity;

/**
 * 跳转到登录页。
 */
public class SkipToLoginUtils {

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, UserLoginActivity.class));
    }
}
