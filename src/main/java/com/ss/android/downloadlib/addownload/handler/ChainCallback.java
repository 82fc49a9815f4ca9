package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/** The download task's side of the handler chain: onComplete runs once the chain lets the download go on. */
public interface ChainCallback extends FallbackListener {

    void onComplete(AdDownloadInfo adDownloadInfo);

    @Override
    default void proceed(AdDownloadInfo adDownloadInfo) {
        onComplete(adDownloadInfo);
    }
}
