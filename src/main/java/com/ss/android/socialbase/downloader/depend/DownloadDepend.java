package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's hook on a task's failures (and the statuses the monitor reports with them). */
public interface DownloadDepend {
    void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int status);

    /** A status reported with its failure; handled like a failure of the task. */
    default void onDownloadStatus(DownloadInfo downloadInfo, BaseException baseException, int status) {
        onDownloadError(downloadInfo, baseException, status);
    }
}
