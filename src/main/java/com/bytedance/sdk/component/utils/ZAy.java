package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The fallback encoding when the native cipher is not there: Base64 of the UTF-8 bytes, one line.
 */
public final class ZAy {
    private ZAy() {
    }

    public static String ed(String content) {
        if (content == null) {
            return null;
        }
        return Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
