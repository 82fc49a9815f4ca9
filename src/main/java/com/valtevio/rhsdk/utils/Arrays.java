package com.valtevio.rhsdk.utils;

/**
 * Array helpers.
 */
public class Arrays {
    /** Whether the array holds an element equal to the value (null matches null). */
    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
