package com.ss.android.downloadlib.addownload.handler;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

public interface PreDownloadHandler {

    boolean handle(AdDownloadInfo adInfo, int msg, FallbackListener listener);

}
