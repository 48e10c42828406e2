/*
 * Formats millisecond timestamps as date text, with or without the time of day; the one-argument
 * form delegates to the two-argument form with the time included.
 */
package com.norronor.pocketsuperman.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间戳转成日期文字。
 */
public class TimeUtil {

    /** 例：1500000000000 -> "2017-07-14 10:40:00"（东八区），即 getTime(true, millis)。 */
    public static String getTime(long millis) {
        return getTime(true, millis);
    }

    /** withTime 为 true 时带时分秒："yyyy-MM-dd HH:mm:ss"，否则只有日期。 */
    public static String getTime(boolean withTime, long millis) {
        // The formatter gets no explicit time zone, so the text follows the device's default zone.
        // Locale.CHINA only fixes locale-dependent symbols.
        String pattern = withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
