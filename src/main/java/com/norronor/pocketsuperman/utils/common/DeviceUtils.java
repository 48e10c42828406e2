/*
 * Answers two navigation-bar questions: whether the platform is configured to have one, and
 * whether one is taking screen space right now.
 */
package com.norronor.pocketsuperman.utils.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * 设备相关：虚拟导航栏。
 */
public class DeviceUtils {

    /** 系统是否配置了虚拟导航栏（framework 的 config_showNavigationBar）。 */
    public static boolean hasNavigationBarFun(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the framework has no such resource, and the id > 0 check
        // turns that into false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** 导航栏当前是否显示：屏幕真实尺寸比应用可用尺寸大，说明导航栏占了一块。 */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Example: a real height of 1920 with an app height of 1794 means a bar is showing. A
        // difference in either dimension counts, so a side bar in landscape is caught too.
        return realSize.y != size.y || realSize.x != size.x;
    }
}
