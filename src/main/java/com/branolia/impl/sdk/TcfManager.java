package com.branolia.impl.sdk;

import android.preference.PreferenceManager;

/**
 * The IAB TCF consent string a consent platform stored in the app's default preferences.
 */
public class TcfManager {
    private final SdkCore sdk;

    public TcfManager(SdkCore sdk) {
        this.sdk = sdk;
    }

    /** The stored TC string; null when none is stored. */
    public String getTcString() {
        Object value = PreferenceManager.getDefaultSharedPreferences(SdkCore.getAppContext()).getAll().get("IABTCF_TCString");
        return value instanceof String ? (String) value : null;
    }
}
