/*
 * Reads this app's versionName from the PackageManager and falls back to an empty string.
 */
package com.norronor.pocketsuperman.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用的包信息
 */
public class PacketInfoUtils {

    /**
     * 版本名（manifest 的 versionName），取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests the basic PackageInfo, which includes versionName.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // Also the result when versionName is null, so callers never receive null.
            return "";
        }
    }
}
