/*
 * Null-or-empty checks for strings, where only a null reference or a zero-length string counts as
 * empty.
 */
package com.norronor.pocketsuperman.utils.common;

/**
 * 字符串判空。
 */
public class StringUtil {

    /** null 或 "" 为空。 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whitespace-only strings such as " " have nonzero length, so they count as not empty here.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
