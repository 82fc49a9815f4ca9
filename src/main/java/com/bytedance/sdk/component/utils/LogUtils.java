package com.bytedance.sdk.component.utils;

/**
 * Debug-mode switch of the SDK: opening it turns the shared log on.
 */
public class LogUtils {

    public static void openDebugMode() {
        Logger2.setEnabled(true);
    }

    public static boolean isDebug() {
        return Logger2.isEnabled();
    }

    public static boolean isLogEnabled() {
        return Logger2.isEnabled();
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void log(String tag, Object... values) {
        Logger2.log(tag, values);
    }
}
