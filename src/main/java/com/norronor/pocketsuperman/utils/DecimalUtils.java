/*
 * Formats decimal strings. Input that BigDecimal cannot parse throws NumberFormatException, and
 * null input throws NullPointerException from trim.
 */
package com.norronor.pocketsuperman.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化。
 */
public class DecimalUtils {

    /**
     * 保留 scale 位小数，不足补零，四舍五入。例："12.5",2 -> "12.50"；"0.456",2 -> "0.46"。
     */
    public static String formatDecimalWithZero(String num, int scale) {
        return new BigDecimal(num.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
