/*
 * Reads the device IMEI through TelephonyManager.getDeviceId. The result is null when the
 * telephony service is unavailable.
 */
package com.norronor.pocketsuperman.utils.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class PhoneInfo {

    /**
     * 设备 IMEI。需要 READ_PHONE_STATE 权限，没有权限或系统不再给出时会抛 SecurityException；
     * 没有电话功能的设备返回 null。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null for this service. Returning null here avoids a
        // NullPointerException.
        if (tm == null) {
            return null;
        }
        return tm.getDeviceId();
    }
}
