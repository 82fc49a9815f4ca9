package com.valtevio.rhsdk.utils;

import android.content.Context;

/**
 * Small key/value store for the SDK's settings (the protocol URLs the user saw).
 */
public class StoreUtils {
    private static final String NAME = "yd_store";

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
