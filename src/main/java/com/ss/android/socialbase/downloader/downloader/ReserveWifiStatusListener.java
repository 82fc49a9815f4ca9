package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ReserveWifiStatusListener {

    void onStatusChanged(DownloadInfo arg0, int arg1, int arg2);
}
