package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads a device identifier by source: SOURCE is the Android id. Null when unavailable.
 */
public final class Sagittarius {
    public static final int SOURCE = 1;

    private Sagittarius() {
    }

    public static String query(Context context, int source) {
        if (source != SOURCE || context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }
}
