package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** The host's sender of ad-download tip events (a message with a type). */
public interface ToastSender {
    void send(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String message, int type);

    default void show(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String message, int type) {
        send(context, downloadModel, downloadController, downloadEventConfig, message, type);
    }

    default void sendEvent(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String message, int type) {
        send(context, downloadModel, downloadController, downloadEventConfig, message, type);
    }
}
