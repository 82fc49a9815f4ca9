package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallInterceptor {

    void beforeInstall(DownloadInfo downloadInfo, InstallCallback callback);
}
