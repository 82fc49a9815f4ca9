package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** The host's log of ad-download events (an event, or one with a tag and a label). */
public interface EventLogger {
    void logEvent(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig);

    void logEventWithExtras(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String tag, String label);

    default void sendEventWithExtras(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig) {
        logEvent(context, downloadModel, downloadController, downloadEventConfig);
    }

    default void log(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String tag, String label) {
        logEventWithExtras(context, downloadModel, downloadController, downloadEventConfig, tag, label);
    }
}
