package com.tencent.gatherer.a.a.a;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id lookup: the system (Android) id when the options allow reading it, else null. A
 * cached result is reused for the life of the process.
 */
public class c {

    private static volatile String cached;

    public static String a(Context context, b options) {
        if (options == null || !options.readSystemId || context == null) {
            return null;
        }
        if (options.cache && cached != null) {
            return cached;
        }
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            id = null;
        }
        if (options.cache) {
            cached = id;
        }
        return id;
    }
}
