package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompleteHandler {

    boolean needHandle(DownloadInfo arg0);

    void handle(DownloadInfo arg0);
}
