package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface TaskListener {

    void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int status);
}
