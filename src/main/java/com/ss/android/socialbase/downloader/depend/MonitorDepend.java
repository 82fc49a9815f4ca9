package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface MonitorDepend {

    void onInstallStarted(DownloadInfo arg0, Object arg1);
}
