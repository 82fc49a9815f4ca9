/*
 * Gates Android log output behind a static enabled flag and a numeric level threshold. A message
 * is written only when logging is enabled, the message is non-null and the level allows it;
 * otherwise it is dropped silently.
 */
package com.bytedance.sdk.component.net.it;

import android.util.Log;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

public class ComponentLog {
    private static boolean enabled = false;
    /**
     * Verbose output needs a level of 2 or lower and info output needs 4 or lower, so the default
     * of 4 lets info through but suppresses verbose.
     */
    private static int logLevel = 4;

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Uses a fixed tag so callers only pass the message.
     */
    public static void verbose(String message) {
        verboseTagged(decrypt_string.decrypt(new int[]{29003, 5, 46, 63, 7, 36, 44}), message);
    }

    public static void verboseTagged(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= 2) {
            Log.v(Logger2.formatTag(tag), message);
        }
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= 4) {
            Log.i(Logger2.formatTag(tag), message);
        }
    }
}
