package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Receives the downloader's monitor events: a task's start, its end, and named reports. */
public interface DownloadMonitorListener {
    void onEnd(int downloadId, String errorCode, JSONObject kv);

    void onStart(int downloadId, String savePath, JSONObject kv);

    /** A named report for the task; it is delivered like an end event with that name. */
    default void send(int downloadId, String eventName, JSONObject kv) {
        onEnd(downloadId, eventName, kv);
    }
}
