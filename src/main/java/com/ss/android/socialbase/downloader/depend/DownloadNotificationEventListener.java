package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotificationEventListener {

    void onNotificationEvent(int arg0, DownloadInfo arg1, String arg2, String arg3);
}
