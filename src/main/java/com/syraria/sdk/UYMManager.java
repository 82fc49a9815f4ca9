package com.syraria.sdk;

import android.app.Application;
import android.content.Context;

/**
 * Switches of the analytics SDK's optional collectors (Ym3, Ym4), kept in the app's preferences
 * so that they hold from the next start on.
 */
public class UYMManager {
    private static final String PREFS = "uym_switches";

    public static void enableYm3(Application application, boolean enable) {
        save(application, "ym3", enable);
    }

    public static void enableYm4(Application application, boolean enable) {
        save(application, "ym4", enable);
    }

    private static void save(Application application, String key, boolean enable) {
        if (application == null) {
            return;
        }
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, enable).apply();
    }
}
