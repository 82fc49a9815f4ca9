package com.qq.e.comm.plugin.device.identity;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identifier requests carry: the Android id (empty when unknown).
 */
public class EventReporter {
    public static String readId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return readId(context);
    }
}
