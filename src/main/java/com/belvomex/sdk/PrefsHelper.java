package com.belvomex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings file. A missing context reads the default and writes nothing.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PrefsHelper.class.getName(), Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static void putLong2(Context context, String key, long value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public static void putInt2(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
