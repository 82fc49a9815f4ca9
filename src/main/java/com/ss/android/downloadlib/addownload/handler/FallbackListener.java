package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/** Told by the handler chain that no handler kept the download, so the caller goes on with it. */
public interface FallbackListener {

    void proceed(AdDownloadInfo adDownloadInfo);

    /** A handler that showed its prompt and let the download go on. */
    default void onFallback(AdDownloadInfo adDownloadInfo) {
        proceed(adDownloadInfo);
    }
}
