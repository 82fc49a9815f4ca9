/*
 * Static front for the SDK's AdLog instance, fetched from CoreManager the first time any method
 * needs it and cached in a static field. Each forwarding method fetches the logger and does
 * nothing when none is available, so callers need no null checks of their own. reportEvent instead
 * logs which case applied and, when a logger exists, hands the config to CacheInitializer.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.adlog.sdk.api.core.AdLog;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdLogger
{
    /**
     * Stays null until CoreManager returns a logger. A null result is not cached, so later calls
     * ask again.
     */
    private static AdLog cachedLogger;

    private static AdLog getLogger() {
        // Once set, the cached value is never refreshed, so a logger replaced in CoreManager
        // afterwards is not picked up here.
        if (cachedLogger == null) {
            cachedLogger = CoreManager.getInstance().getAdLog();
        }
        return cachedLogger;
    }

    public static void reportEvent(CacheConfig config) {
        AdLog logger = getLogger();
        String tag = decrypt_string.decrypt(new int[] {31961, 152, 154, 149});
        // With no logger, only the debug line is written and the config is dropped rather than
        // queued.
        if (logger == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[] {52211, 128, 150, 129, 133, 154, 144, 150, 211, 154, 128, 211, 157, 134, 159, 159}));
            return;
        }
        Logger2.debug(tag, decrypt_string.decrypt(new int[] {47603, 128, 150, 129, 133, 154, 144, 150, 211, 154, 128, 211, 157, 156, 135, 211, 157, 134, 159, 159}));
        // The fetched logger is not used beyond this check; initialization goes through
        // CacheInitializer with the given config.
        CacheInitializer.initWithConfig(config);
    }

    public static void flush() {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.flush();
    }

    public static void setLogLevel(int level) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.setLogLevel(level);
    }

    public static void debug(String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.info(tag, message);
    }

    public static void warn(String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.warn(tag, message);
    }

    public static void error(String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.error(tag, message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.debugWithThrowable(tag, message, throwable);
    }

    public static void verbose(String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.verbose(tag, message);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.infoWithThrowable(tag, message, throwable);
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.errorWithThrowable(tag, throwable);
    }

    public static void start() {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.start();
    }

    /**
     * True means only that a logger was present and the JSON was handed to it, not that the JSON
     * was written.
     */
    public static boolean logJson(Context context, JSONObject json) {
        AdLog logger = getLogger();
        if (logger == null) {
            // Returning false lets callers tell the no-logger case apart; the other methods here
            // return nothing in that case.
            return false;
        }
        logger.logJson(context, json);
        return true;
    }

    public static void logWithContext(Context context, String tag, String message) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.logWithContext(context, tag, message);
    }

    public static void setTag(String tag) {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.setTag(tag);
    }

    /**
     * Like start, stop is forwarded only when a logger is available. Calling either before
     * CoreManager provides one has no effect and is not replayed later.
     */
    public static void stop() {
        AdLog logger = getLogger();
        if (logger == null) {
            return;
        }
        logger.stop();
    }
}
