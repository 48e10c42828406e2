/*
 * Stores the signed-in user's id in its own SharedPreferences file, under the key UserInfo.userId.
 * "_" is the value read back when no id is stored.
 */
package com.norronor.pocketsuperman.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.norronor.pocketsuperman.config.UserInfo;

/**
 * 登录用户 id 的保存。没有登录时读到的是 "_"。
 */
public class Sp_UserIdUtil {

    private static final String SP_NAME = "sp_userId";
    private static final String NO_USER = "_";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String sp_getUserId(Context context) {
        return sp(context).getString(UserInfo.userId, NO_USER);
    }

    public static void sp_setUserId(Context context, String userId) {
        sp(context).edit().putString(UserInfo.userId, userId).apply();
    }

    public static void sp_deleteUserId(Context context) {
        // The key is removed rather than set to "_", and later reads then fall back to "_".
        // Callers such as the income fragment treat that value as logged out.
        sp(context).edit().remove(UserInfo.userId).apply();
    }
}
