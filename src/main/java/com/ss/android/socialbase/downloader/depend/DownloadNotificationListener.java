package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotificationListener {

    void onEvent(int i, DownloadInfo downloadTask, String str, String str2);

    boolean shouldHandle(boolean z);

    String getTag();

    boolean interceptInstall(boolean arg0);

    boolean getNotifyTarget();

    void onNotificationEvent(int arg0, DownloadInfo arg1, String arg2, String arg3);
}
