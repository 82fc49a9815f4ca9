package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A download listener that is also told to log an event of its task. */
public interface IDownloadListener2 extends IDownloadListener {
    void logEvent(DownloadInfo downloadInfo);

    /** The task is set up and about to fetch (status 11). */
    default void onReady(DownloadInfo downloadInfo) {
    }
}
