package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotificationEventListener {

    void onNotificationEvent(int event, DownloadInfo downloadInfo, String arg, String extra);
}
