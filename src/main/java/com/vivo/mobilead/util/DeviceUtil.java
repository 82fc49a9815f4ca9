package com.vivo.mobilead.util;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Device values the ad requests carry.
 */
public class DeviceUtil {

    /** The device's Android id, or an empty text before init. */
    public static String getDeviceId() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Wall-clock time of the last boot, in milliseconds. */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
