package com.ss.android.socialbase.appdownloader.notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotifier {

    void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int errorCode);
}
