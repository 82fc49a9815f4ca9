/*
 * Static helpers that read and write one private SharedPreferences file, taken from the app
 * context held by PluginManager. Each call looks the file up afresh. Every write opens its own
 * editor and commits it with apply, so the in-memory change is immediate while the disk write
 * happens later, and separate puts are never grouped into one commit.
 */
package com.qq.e.comm.plugin.edgeanalytics.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

// 这是一个键值对存储类，用于存储键值对信息
public class SpStore {
    // 读取键值对信息的方法
    public static long getLong2(String key, long defaultValue) {
        // Returns defaultValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return getPrefs().getLong(key, defaultValue);
    }

    // 读取键值对信息的方法
    public static String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void clear2() {
        // Removes every key in this preferences file, not only the keys written through this
        // class.
        edit2().clear().apply();
    }

    public static void remove2(String key) {
        // Checks contains first so that no editor is opened and no apply is queued when the key is
        // absent.
        if (getPrefs().contains(key)) {
            edit2().remove(key).apply();
        }
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    private static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    /**
     * The parameter named defaultValue is the value that gets stored, not a fallback; the same
     * holds for the two puts below.
     */
    public static void putLong3(String key, long defaultValue) {
        edit2().putLong(key, defaultValue).apply();
    }

    public static void putString3(String key, String defaultValue) {
        edit2().putString(key, defaultValue).apply();
    }

    public static void putBoolean2(String key, boolean defaultValue) {
        edit2().putBoolean(key, defaultValue).apply();
    }

    /**
     * PluginManager must already hold an app context.
     */
    private static SharedPreferences getPrefs() {
        // 获取应用的上下文环境
        Context appContext = PluginManager.getInstance().getAppContext();
        // 获取SharedPreferences
        return appContext.getSharedPreferences(decrypt_string.decrypt(new int[]{9873, 242, 254, 252, 191, 224, 224, 191, 244, 191, 244, 240, 242, 254, 255, 247, 248, 246}), Context.MODE_PRIVATE);
    }
}
