/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message print as "null" instead
 * of failing.
 */
package com.norronor.pocketsuperman.utils.common;

import android.util.Log;

/**
 * 日志。带 boolean 的重载为 true 时把长内容分段打印（logcat 一条约 4000 字符就会截断）。
 */
public class L {

    private static final String TAG = "L";
    private static final int MAX_LEN = 3000;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, boolean full) {
        d(TAG, msg, full);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, boolean full) {
        String text = String.valueOf(msg);
        // Example: a 7000-character message with full set to true is logged as three entries of
        // 3000, 3000 and 1000 characters. With full set to false it goes out as one entry, however
        // long.
        if (!full || text.length() <= MAX_LEN) {
            Log.d(tag, text);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_LEN) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LEN)));
        }
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
