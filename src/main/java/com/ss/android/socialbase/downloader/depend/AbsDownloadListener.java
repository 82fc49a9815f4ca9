package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A download listener that ignores every event; subclasses override the ones they need. */
public abstract class AbsDownloadListener implements IDownloadListener {
    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
    }
}
