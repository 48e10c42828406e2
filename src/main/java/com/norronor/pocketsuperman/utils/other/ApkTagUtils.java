/*
 * Builds a device identifier without any permission by hashing a slash-joined string of Build
 * fields into a name-based UUID.
 */
package com.norronor.pocketsuperman.utils.other;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 不需要任何权限的设备标识：由机器的硬件/系统描述（Build 的各字段）算出一个 UUID。
 * 同一型号、同一系统版本的机器会得到相同的值，所以只当“伪唯一”标识用。
 */
public class ApkTagUtils {

    public static String getUniquePsuedoID() {
        String desc = Build.BOARD + "/" + Build.BRAND + "/" + Build.DEVICE + "/" + Build.DISPLAY + "/"
                + Build.HOST + "/" + Build.ID + "/" + Build.MANUFACTURER + "/" + Build.MODEL + "/"
                + Build.PRODUCT + "/" + Build.TAGS + "/" + Build.TYPE + "/" + Build.USER;
        // UUID.nameUUIDFromBytes derives an MD5-based type 3 UUID. The same field values always
        // give the same 36-character string.
        return UUID.nameUUIDFromBytes(desc.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
