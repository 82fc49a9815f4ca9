package com.ss.android.download.api.download.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.download.api.download.DownloadModel;

public interface DownloadEventListener {

    Object onDownloadStart(DownloadModel arg0, DownloadController arg1, DownloadEventConfig arg2);

    Object onDownloadFailed(DownloadInfo arg0, BaseException arg1, String arg2);

    Object onDownloadStatus(DownloadInfo arg0, String arg1);

    Object onDownloadEvent(DownloadInfo arg0, String arg1);

    Object onDownloadInfo(DownloadInfo arg0);
}
