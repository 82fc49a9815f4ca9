package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.security.MessageDigest;

/**
 * An MD5 over the device's build fields and screen size, in hex; elapsed is how long the last
 * compute took (ms).
 */
public final class Fingerprint {
    public static volatile long elapsed;

    private Fingerprint() {
    }

    public static String compute(Context context) {
        long begin = System.currentTimeMillis();
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(Build.FINGERPRINT).append('|').append(Build.BOARD).append('|')
                    .append(Build.HARDWARE).append('|').append(Build.MANUFACTURER).append('|')
                    .append(Build.MODEL).append('|').append(Build.DEVICE);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            builder.append('|').append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                    .append('@').append(metrics.densityDpi);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Chestnut.toHex(md5.digest(builder.toString().getBytes("UTF-8")));
        } catch (Throwable t) {
            return "";
        } finally {
            elapsed = System.currentTimeMillis() - begin;
        }
    }
}
