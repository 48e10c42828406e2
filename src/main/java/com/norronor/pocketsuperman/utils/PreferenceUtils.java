/*
 * Static SharedPreferences access through the single file named by PREFS_NAME. init must run
 * before any getter or setter, because sp is null until then.
 */
package com.norronor.pocketsuperman.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的 SharedPreferences 读写，不带 Context：Application 的 onCreate 里先调用 init(Context)。
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "pocketsuperman_prefs";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field never holds on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 没有这个 key 时返回 ""（不是 null）。 */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read from sp right
        // away.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
