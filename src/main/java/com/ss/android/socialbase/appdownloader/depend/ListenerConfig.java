package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ListenerConfig {

    void onPackageInfoResult(DownloadInfo arg0, BaseException arg1, int arg2);

    void onPackageInfoResult(DownloadInfo arg0, Object arg1, int arg2);
}
