package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallInterceptor {

    void beforeInstall(DownloadInfo arg0, InstallCallback arg1);
}
