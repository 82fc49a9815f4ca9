package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadDepend {

    void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int i);

    void onDownloadStatus(DownloadInfo arg0, BaseException arg1, int arg2);
}
