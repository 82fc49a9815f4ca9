package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Holds the media's app key and secret that the latest config carried, for request signing.
 */
public class AppKeyHelper {
    private static volatile String appKey;
    private static volatile String appSecret;
    private static volatile String extra;

    public static void setKeys(Context context, String key, String secret, String extraKey) {
        appKey = key;
        appSecret = secret;
        extra = extraKey;
    }
}
