package com.bytedance.sdk.openadsdk.core.log;

import android.util.Log;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * Registered with Logger2 once the on-disk ad log is set up: every line Logger2 prints is also
 * written into the ad log at its level.
 */
public class CacheCleanTask implements Logger2.LogHandler {

    @Override
    public void onLog(int priority, String tag, String msg, Throwable t) {
        if (t != null) {
            CacheInitializer.logInfo(tag, msg, t);
            return;
        }
        // CacheInitializer's helpers write one level off their names (logInfo debug, logWarn info, logError warn, logDebug error).
        switch (priority) {
            case Log.VERBOSE:
                CacheInitializer.logVerbose(tag, msg);
                break;
            case Log.DEBUG:
                CacheInitializer.logInfo(tag, msg);
                break;
            case Log.INFO:
                CacheInitializer.logWarn(tag, msg);
                break;
            case Log.WARN:
                CacheInitializer.logError(tag, msg);
                break;
            default:
                CacheInitializer.logDebug(tag, msg);
                break;
        }
    }
}
