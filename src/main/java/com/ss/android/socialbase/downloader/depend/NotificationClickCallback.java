package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickCallback {

    boolean onDownloadClick(DownloadInfo downloadInfo);

    boolean onInstallClick(DownloadInfo downloadInfo);

    boolean onCancelClick(DownloadInfo downloadInfo);

    /** The notification's delete action. */
    default boolean onClickWhenDelete(DownloadInfo arg0) {
        return onCancelClick(arg0);
    }

    /** A click on a finished (or paused) download's notification. */
    default boolean onClickWhenSuccess(DownloadInfo arg0) {
        return onDownloadClick(arg0);
    }

    /** A click when the downloaded app is installed and up to date. */
    default boolean onClickWhenInstalled(DownloadInfo arg0) {
        return onInstallClick(arg0);
    }
}
