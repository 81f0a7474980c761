/*
 * Adds or multiplies two decimal strings and returns plain text, for example add("1.005", "", 2)
 * gives 1.01 under half-up rounding.
 */
package com.melmevio.go.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额计算，用 BigDecimal 避免浮点误差；空串按 0 算，结果四舍五入到 scale 位小数
 */
public class MathUtils {

    public static String getBigDecimalAdd(String a, String b, int scale) {
        return toDecimal(a).add(toDecimal(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getBigDecimalMultiply(String a, String b, int scale) {
        return toDecimal(a).multiply(toDecimal(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(String s) {
        // The literal text "null" also counts as zero, and surrounding whitespace is trimmed; any
        // other text that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(s) || "null".equals(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }
}
