package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Work done on a finished download before it counts as a success (for example moving the file). */
public interface DownloadCompleteHandler {
    boolean needHandle(DownloadInfo info);

    void handle(DownloadInfo info) throws BaseException;
}
