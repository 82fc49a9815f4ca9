package com.syraria;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file the throttle entries are kept in, opened on the probe's application
 * context.
 */
public class PrefsManager {
    private static volatile PrefsManager instance;

    public final SharedPreferences prefs;

    private PrefsManager(Context context) {
        this.prefs = context.getSharedPreferences("syraria_throttle", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(NetworkProbe.appContext);
                }
            }
        }
        return instance;
    }
}
