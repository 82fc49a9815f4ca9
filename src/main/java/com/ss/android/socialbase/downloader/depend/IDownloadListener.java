package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a download's status changes, one callback per status. */
public interface IDownloadListener {
    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onFirstStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onRetry(DownloadInfo info, BaseException e);

    void onRetryDelay(DownloadInfo info, BaseException e);

    void onCanceled(DownloadInfo info);

    void onSuccessed(DownloadInfo info);

    void onFirstSuccess(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);
}
