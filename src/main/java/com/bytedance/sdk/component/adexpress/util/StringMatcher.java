/*
 * Compares a parameter with two fixed strings from decrypt_string.decrypt, and isSupportedValue
 * also requires AdContextHolder.isReady(), which is checked first.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

public class StringMatcher {

    /**
     * TextUtils.equals accepts a null param without throwing.
     */
    public static boolean isSpecialValue(String param) {
        return TextUtils.equals(param, decrypt_string.decrypt(new int[]{40296, 14, 29, 4, 4, 27, 11, 26, 13, 13, 6, 55, 1, 6, 28, 13, 26, 27, 28, 1, 28, 1, 9, 4, 55, 9, 12}))
                || TextUtils.equals(param, decrypt_string.decrypt(new int[]{57936, 34, 53, 39, 49, 34, 52, 53, 52, 15, 38, 57, 52, 53, 63}))
                ;
    }

    public static boolean isSupportedValue(String param) {
        return AdContextHolder.isReady() && isSpecialValue(param);
    }


}
