package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Checks on the host app's build (debuggable builds get stricter error handling). */
public class ThreatDetector {
    public static boolean isAppDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The start-up checks: a debuggable host build turns the downloader's log on. */
    public static void runChecks(Context context) {
        if (isAppDebuggable(context)) {
            com.ss.android.socialbase.downloader.downloader.DownloaderManager.setLogEnabled(true);
        }
    }
}
