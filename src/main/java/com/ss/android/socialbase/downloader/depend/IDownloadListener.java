package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadListener {

    void onCanceled(DownloadInfo arg0);

    void onSuccessed(DownloadInfo arg0);

    void onFailed(DownloadInfo arg0, BaseException arg1);
}
