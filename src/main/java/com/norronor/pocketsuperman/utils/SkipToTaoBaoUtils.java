/*
 * Hands url to the system as an ACTION_VIEW intent. If no app can open it, startActivity throws
 * ActivityNotFoundException to the caller.
 */
package com.norronor.pocketsuperman.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开淘宝/京东的商品或活动链接。这里没有淘宝 App 的 SDK，链接交给系统的 ACTION_VIEW
 * （装了淘宝的手机会由淘宝接管，否则由浏览器打开）。
 */
public class SkipToTaoBaoUtils {

    public static void startSkip(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
