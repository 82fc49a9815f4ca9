package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadModel2;

/** The host's sink for the ad download layer's events. */
public interface AdCallback {

    void onEvent(DownloadModel2 event);

    /** An event the host sends on without writing it to its log. */
    void onEventNoLog(DownloadModel2 event);
}
