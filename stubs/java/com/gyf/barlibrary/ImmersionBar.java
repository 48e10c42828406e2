// Stand-in for the ImmersionBar library (com.gyf.barlibrary): only the members this app calls, written from its callers.
// Sets what the platform allows: status/navigation bar colours (API 21+), dark status icons (API 23+), hidden bars, fitsSystemWindows.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 链式设置，init() 时一次写到窗口上。
 */
public class ImmersionBar {
    private final Activity mActivity;
    private Integer mStatusBarColor;
    private Integer mNavigationBarColor;
    private boolean mLayoutFullScreen;
    private boolean mLayoutHideNavigation;
    private BarHide mBarHide;
    private boolean mDarkFont;
    private Boolean mFitsSystemWindows;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** 状态栏透明，内容延伸到状态栏下面 */
    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mLayoutFullScreen = true;
        return this;
    }

    /** 状态栏和导航栏都透明，内容延伸到两者下面 */
    public ImmersionBar transparentBar() {
        transparentStatusBar();
        mNavigationBarColor = Color.TRANSPARENT;
        mLayoutHideNavigation = true;
        return this;
    }

    /** 导航栏透明 */
    public ImmersionBar transparentNavigationBar() {
        mNavigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /** @param colorRes 颜色资源 id */
    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        mLayoutFullScreen = false;
        return this;
    }

    /** 状态栏深色图标（API 23 起） */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        // Below API 21 this stub sets no bar colours at all, unlike ImmersionBar, which also makes
        // bars see-through on API 19 and 20 through the translucent window flags.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (mStatusBarColor != null) {
                window.setStatusBarColor(mStatusBarColor);
            }
            if (mNavigationBarColor != null) {
                window.setNavigationBarColor(mNavigationBarColor);
            }
        }

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mLayoutFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (mLayoutHideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mBarHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 19) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        }
        // Dark status icons are set only from API 23 here; ImmersionBar also sets them below that
        // on MIUI and Flyme systems.
        if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (mFitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                View root = content.getChildAt(0);
                root.setFitsSystemWindows(mFitsSystemWindows);
                ViewCompat.requestApplyInsets(root);
            }
        }
    }
}
