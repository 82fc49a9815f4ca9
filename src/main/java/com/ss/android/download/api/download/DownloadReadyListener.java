package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadReadyListener {

    void onReady(DownloadInfo info);
}
