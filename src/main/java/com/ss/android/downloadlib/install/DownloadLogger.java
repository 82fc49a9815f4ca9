package com.ss.android.downloadlib.install;

/**
 * Logger of the ad download layer: one shared instance that writes through the downloader's log.
 */
public class DownloadLogger {
    private static final DownloadLogger INSTANCE = new DownloadLogger();

    public static DownloadLogger getInstance() {
        return INSTANCE;
    }

    public void logDebug(String tag, String msg) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.d(tag, msg);
    }

    public void logError(String tag, String msg) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.e(tag, msg);
    }

    public void logDebug(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.d(tag, method + ": " + msg);
    }

    public void logError(String tag, String method, String msg) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.e(tag, method + ": " + msg);
    }
}
