package com.ss.android.download.api.download.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.download.api.download.DownloadModel;

public interface DownloadEventListener {

    Object onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    Object onDownloadFailed(DownloadInfo info, BaseException e, String fileHash);

    Object onDownloadStatus(DownloadInfo downloadInfo, String fileHash);

    Object onDownloadEvent(DownloadInfo downloadInfo, String status);

    Object onDownloadInfo(DownloadInfo downloadInfo);
}
