package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ListenerConfig {

    void onPackageInfoResult(DownloadInfo downloadInfo, BaseException baseException, int errorCode);

    void onPackageInfoResult(DownloadInfo arg0, Object arg1, int arg2);
}
