package com.ss.android.socialbase.appdownloader.callback;

import java.util.List;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusCallback {

    void onStatusChanged(DownloadInfo downloadInfo, BaseException e, int status);

    default void onDownloadsChanged(List<DownloadInfo> downloadInfos) {
    }

    default void onInfoChanged(DownloadInfo downloadInfo, boolean enqueued) {
    }
}
