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

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A tablet: the smallest screen side is 600dp or more. */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen width in pixels; 0 before init. */
    public static int getScreenWidth() {
        return getScreenWidth(VivoAdHelper.from().getContext());
    }

    /** The screen height in pixels; 0 before init. */
    public static int getScreenHeight() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The view's position on screen, {x, y}; {0, 0} for none. */
    public static int[] getViewLocation(android.view.View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's size, {width, height}; {0, 0} for none. */
    public static int[] getViewSize(android.view.View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }

    /** A fresh id tying together one loader's error reports. */
    public static String generateTraceId() {
        return StringHashUtil.createTraceId();
    }
}
