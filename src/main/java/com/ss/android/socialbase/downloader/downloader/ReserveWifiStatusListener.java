package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ReserveWifiStatusListener {

    void onStatusChanged(DownloadInfo downloadInfo, int status, int extraStatus);
}
