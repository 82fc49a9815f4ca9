package com.qq.e.dl.util;

/**
 * Number helpers for template values.
 */
public class NumberUtil {

    /** Rounded to the nearest int (halves up). */
    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }
}
