package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preference file.
 */
public class SimplePreference {
    private static final String NAME = "yd_simple_preference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue, Context context) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(String key, String defValue, Context context) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }
}
