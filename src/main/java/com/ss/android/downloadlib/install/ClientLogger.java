package com.ss.android.downloadlib.install;

import org.json.JSONObject;

/** Log lines of the ad-download layer, written through the downloader's log (debug / info). */
public class ClientLogger {

    private static final String DEFAULT_TAG = "AdDownload";

    public static void log(String msg) {
        log(DEFAULT_TAG, msg, null);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.d(tag, throwable == null ? msg : msg + ": " + throwable);
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
        com.ss.android.socialbase.downloader.log.DownloadLogger.i(tag, throwable == null ? msg : msg + ": " + throwable);
    }

    public static void logEvent(String event, String json) {
        log(DEFAULT_TAG, event + " " + json, null);
    }

    public static void logEvent(String event, JSONObject json) {
        log(DEFAULT_TAG, event + " " + json, null);
    }
}
