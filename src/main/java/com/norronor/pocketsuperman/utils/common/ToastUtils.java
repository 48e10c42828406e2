/*
 * Shows a short or long Toast with the given text through the platform Toast API.
 */
package com.norronor.pocketsuperman.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示。
 */
public class ToastUtils {

    /**
     * Toast.LENGTH_SHORT and LENGTH_LONG are platform display durations. Neither method keeps the
     * Toast, so there is no handle to cancel it later.
     */
    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
