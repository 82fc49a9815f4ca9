package com.bytedance.sdk.component.net.it;

import android.util.Log;

/**
 * The network component's log: messages at or above the set level go to logcat; the default
 * level lets only warnings through.
 */
public class ComponentLog2 {

    public enum Level {
        DEBUG,
        INFO,
        DEFAULT,
        OFF
    }

    private static volatile Level level = Level.DEFAULT;

    public static void setLevel(Level newLevel) {
        level = newLevel == null ? Level.DEFAULT : newLevel;
    }

    public static void debug(String tag, String message) {
        if (level.compareTo(Level.DEBUG) <= 0 && message != null) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        if (level.compareTo(Level.INFO) <= 0 && message != null) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (level.compareTo(Level.DEFAULT) <= 0 && message != null) {
            Log.w(tag, message);
        }
    }
}
