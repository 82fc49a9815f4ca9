package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickCallback {

    boolean onDownloadClick(DownloadInfo downloadInfo);

    boolean onInstallClick(DownloadInfo downloadInfo);

    boolean onCancelClick(DownloadInfo downloadInfo);

    /** The notification's delete action. */
    default boolean onClickWhenDelete(DownloadInfo downloadInfo) {
        return onCancelClick(downloadInfo);
    }

    /** A click on a finished (or paused) download's notification. */
    default boolean onClickWhenSuccess(DownloadInfo downloadInfo) {
        return onDownloadClick(downloadInfo);
    }

    /** A click when the downloaded app is installed and up to date. */
    default boolean onClickWhenInstalled(DownloadInfo downloadInfo) {
        return onInstallClick(downloadInfo);
    }
}
