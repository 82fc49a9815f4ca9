package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/** What the device says it is: its manufacturer, lower case ("" when unknown). */
public class DeviceEnvChecker {
    public static String queryDeviceIdentifier() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim().toLowerCase();
    }

    /** The build type (user, userdebug, eng). */
    public static String getBuildFlavor() {
        return Build.TYPE;
    }

    public static String getBuildTags() {
        return Build.TAGS;
    }

    /** ro.debuggable ("" when unknown). */
    public static String getDebugProperty() {
        return systemProperty("ro.debuggable");
    }

    /** ro.secure ("" when unknown). */
    public static String getSecureProperty() {
        return systemProperty("ro.secure");
    }

    /** A su binary on one of the usual paths. */
    public static boolean isRootedDevice() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    /** adbd runs as root: ro.secure is 0. */
    public static boolean isRootProcess() {
        return "0".equals(getSecureProperty());
    }

    /** A release-signed, secure, non-debuggable build that is not rooted. */
    public static boolean isDeviceSafe(Context context) {
        String tags = Build.TAGS;
        return (tags == null || !tags.contains("test-keys")) && !isRootedDevice() && !"1".equals(getDebugProperty());
    }

    /** Developer options and USB debugging are off. */
    public static boolean isDevSettingsSafe(Context context) {
        if (context == null) return true;
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 0
                    && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 0;
        } catch (Throwable t) {
            return true;
        }
    }

    private static String systemProperty(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
