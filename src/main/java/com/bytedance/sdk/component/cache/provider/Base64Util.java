/*
 * Converts strings to and from URL-safe, unwrapped Base64 using the platform's default charset;
 * null or empty input returns a decrypt_string value instead of being encoded or decoded.
 */
package com.bytedance.sdk.component.cache.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class Base64Util {
    public static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{48984});
        }
        // decode must use the same flags.
        return Base64.encodeToString(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{32662});
        }
        return new String(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP));
    }
}
