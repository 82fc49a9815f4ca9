package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickCallback {

    boolean onDownloadClick(DownloadInfo downloadInfo);

    boolean onInstallClick(DownloadInfo downloadInfo);

    boolean onCancelClick(DownloadInfo downloadInfo);

    boolean onClickWhenDelete(DownloadInfo arg0);

    boolean onClickWhenSuccess(DownloadInfo arg0);

    boolean onClickWhenInstalled(DownloadInfo arg0);
}
