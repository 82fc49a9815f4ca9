package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface AppDownloadCallback {

    void onDelete(DownloadInfo downloadInfo);
}
