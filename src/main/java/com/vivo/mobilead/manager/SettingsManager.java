package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings, kept in its SharedPreferences; the init status is what the last
 * VivoAdHelper init ended with.
 */
public class SettingsManager {
    private static final String PREFS_NAME = "vivo_mobilead_settings";
    private static final String KEY_INIT_STATUS = "init_status";
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or defValue before init or when the key was never stored. */
    public int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return defValue;
        }
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    private void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** 0 before any init, 1 after a successful one, 2 after a failed one. */
    public int getInitStatus() {
        return getInt(KEY_INIT_STATUS, 0);
    }

    void setInitStatus(int status) {
        putInt(KEY_INIT_STATUS, status);
    }
}
