/*
 * Colors the status bar by darkening the given color toward black. On Android 6.0 and later it
 * also switches the status-bar icons to dark or light depending on how bright the result is.
 */
package com.norronor.pocketsuperman.utils.system;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * 把状态栏涂成 color，再盖一层透明度为 alpha 的黑色（0 为原色，1 为全黑）。
     * 颜色偏浅时（Android 6.0 起）状态栏图标改为深色，免得看不见。Android 5.0 以下不处理。
     */
    public static void immersive(Activity activity, int color, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int barColor = mixBlack(color, alpha);
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared. The
        // system-bar-background flag lets the window paint the bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The existing flags are read first, so only the light-status-bar bit changes and
            // other UI visibility flags are kept.
            int flags = decor.getSystemUiVisibility();
            if (isLight(barColor)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private static int mixBlack(int color, float alpha) {
        // Alpha is clamped to 0..1. Values outside the range act as 0 or 1.
        float keep = 1 - Math.max(0f, Math.min(1f, alpha));
        // Each channel is scaled by keep and rounded. (200, 100, 50) with alpha 0.25 gives (150,
        // 75, 38). The input's own alpha is dropped and the result is opaque.
        return Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }

    private static boolean isLight(int color) {
        // Weighted brightness of 0.299R + 0.587G + 0.114B, compared with 160. (150, 75, 38) scores
        // about 93, so it counts as dark and keeps light icons; white scores 255.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 160;
    }
}
