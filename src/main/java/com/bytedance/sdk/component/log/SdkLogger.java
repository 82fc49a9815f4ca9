/*
 * Routes SDK log calls through android.util.Log, gated per app id. The id is resolved to an
 * AppConfig via RequestManagerHub, and that config's BatchPolicy decides whether logging is on and
 * which base tag to use. Level 100 bypasses the switch and is written at error level. Every public
 * overload funnels into logInternal.
 */
package com.bytedance.sdk.component.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.request.RequestManagerHub;
import com.common.decrypt_string;

public class SdkLogger {

    /**
     * Returns false when the id is empty, when no config is found or when the config has no batch
     * policy, so logging is off by default.
     */
    private static boolean isLogEnabled(String appId) {
        AppConfig c = parseConfig(appId);
        if (c == null) {
            return false;
        }
        BatchPolicy i = c.getBatchPolicy();
        if (i == null) {
            return false;
        }

        return i.isLogEnabled();
    }

    /**
     * Returns null in the same missing cases as isLogEnabled, and logInternal then falls back to a
     * fixed tag.
     */
    private static String getTag(String appId) {
        AppConfig c = parseConfig(appId);
        if (c == null) {
            return null;
        }
        BatchPolicy i = c.getBatchPolicy();
        if (i == null) {
            return null;
        }

        return i.getLogTag();
    }

    /**
     * An empty or null id short-circuits before RequestManagerHub is consulted.
     */
    private static AppConfig parseConfig(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return RequestManagerHub.getConfig(appId);
    }

    /**
     * In these two-argument overloads the first argument is logged as the message and no sub-tag
     * is appended. A null config drops the call.
     */
    public static void debug(String subTag, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, subTag, config.getAppId(), Log.DEBUG);
    }

    public static void info(String subTag, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, subTag, config.getAppId(), Log.INFO);
    }

    public static void warn(String subTag, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, subTag, config.getAppId(), Log.WARN);
    }

    public static void error(String subTag, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, subTag, config.getAppId(), Log.ERROR);
    }

    /**
     * Logs at debug level, exactly like debug.
     */
    public static void log(String subTag, AppConfig config) {
        debug(subTag, config);
    }

    /**
     * Passes level 100 so the line is written even when the policy disables logging.
     */
    public static void forceLog(String subTag, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, subTag, config.getAppId(), 100);
    }

    /**
     * In the three-argument overloads the first argument is appended to the tag and the second is
     * the message.
     */
    public static void debug(String subTag, String msg, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, msg, config.getAppId(), Log.DEBUG);
    }

    public static void info(String subTag, String msg, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, msg, config.getAppId(), Log.INFO);
    }

    public static void warn(String subTag, String msg, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, msg, config.getAppId(), Log.WARN);
    }

    public static void error(String subTag, String msg, AppConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, msg, config.getAppId(), Log.ERROR);
    }

    /**
     * Takes the app id directly, with no config null check. A null or empty id makes isLogEnabled
     * return false, so nothing is written.
     */
    public static void info(String subTag, String msg, String id) {
        logInternal(subTag, msg, id, Log.INFO);
    }

    /**
     * The config is looked up twice, once for the enable switch and once for the tag. Any
     * exception, for example a null msg reaching Log, is printed instead of propagating.
     */
    private static void logInternal(String subTag, String msg, String id, int level) {
        try {
            // 级别100时忽略开关强制输出
            if (!isLogEnabled(id) && level != 100) {
                return;
            }

            // Example: with a policy tag "T" and sub-tag "Net", the final tag is "T", then the
            // fixed suffix, then "Net". An empty sub-tag adds nothing.
            String tag = getTag(id);

            if (tag == null) {
                tag = decrypt_string.decrypt(new int[]{65278});
            }

            tag = tag + decrypt_string.decrypt(new int[]{39633, 189, 190, 182});
            if (!TextUtils.isEmpty(subTag)) {
                tag += subTag;
            }

            // 100 is written at error level, and any other level is dropped silently.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                case Log.ERROR:
                case 100:
                    Log.e(tag, msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
