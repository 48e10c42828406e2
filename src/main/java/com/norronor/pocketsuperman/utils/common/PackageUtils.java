/*
 * Version and package queries through PackageManager, plus opening a URL in a named activity of
 * another installed app.
 */
package com.norronor.pocketsuperman.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 本应用版本信息，以及判断/打开其他购物 App。
 */
public class PackageUtils {

    /** 本应用的 versionName；取不到时返回 ""。 */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 手机上是否装了包名为 packageName 的 App。 */
    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            // Looking up the package is the test itself: NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用已安装的购物 App（packageName 的 className 页面，"." 开头的类名相对包名）打开 url。
     * source 为商品来源（0 淘宝，1 京东，2 拼多多），这里打开方式都一样，未使用。
     */
    public static void gotoShop(Activity activity, String packageName, String className, String url, int source) {
        // Class names that start with a dot are resolved against the package. Example: package
        // "p.q" with ".R" gives "p.q.R"; a full class name is used unchanged.
        String cls = className.startsWith(".") ? packageName + className : className;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName(packageName, cls);
        // startActivity throws if that package or class cannot be found, so isPkgInstalled is the
        // check to run first.
        activity.startActivity(intent);
    }
}
