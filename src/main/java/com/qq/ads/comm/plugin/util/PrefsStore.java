/*
 * Wraps one private SharedPreferences file behind static typed getters and setters; the file name
 * comes from a decoded table and is opened from the plugin's app context. The instance is created
 * lazily on first use and then reused. Each setter opens its own editor and calls apply, so
 * readers see the value at once while the disk write happens in the background.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.core.PluginManager;

public class PrefsStore {


    private static SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    private static SharedPreferences prefs() {
        // The file is opened on first access; later calls return the cached instance.
        if (prefs == null) {
            prefs = PluginManager.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{5997, 14, 2, 0, 67, 28, 28, 67, 8, 67, 30, 9, 6, 14, 2, 3, 11, 4, 10}),
                    Context.MODE_PRIVATE
            );
        }
        return prefs;
    }

    private static SharedPreferences prefs;

    public static void putString(String key, String s) {
        // Each call opens a fresh editor, so a series of puts is applied as separate edits rather
        // than as one batch.
        editor().putString(key, s).apply();
    }

    public static void putLong(String key, long l) {
        editor().putLong(key, l).apply();
    }

    public static void remove(String key) {
        editor().remove(key).apply();
    }

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putInt(String key, int v) {
        editor().putInt(key, v).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static long getLong3(String key, long l) {
        // A plain alias for getLong with the same default handling.
        return getLong(key, l);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is absent; if the key holds a value of another type,
        // SharedPreferences throws ClassCastException.
        return prefs().getInt(key, defaultValue);
    }
}
