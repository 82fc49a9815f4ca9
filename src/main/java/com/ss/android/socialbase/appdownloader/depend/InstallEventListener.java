package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallEventListener extends com.ss.android.socialbase.appdownloader.callback.AppDownloadCallback {

    void handlePackageEvent(Context context, String packageName);

    void handleDownloadStatus(int downloadId, int status, String title, int percent, long realDelay);

    boolean isDownloadAllowed(int status, boolean isWifi);

    void handleDownloadInfo(DownloadInfo info);

    void handlePackageResolved(int id, int downloadStatus, String label, String packageName, String realPath);

    boolean isFileCleanEnabled();

    // The names below are the ones the download layer calls; each is the same slot as a method
    // above (same arguments), which the listener implements.

    default void onEvent(int id, int downloadStatus, String label, String packageName, String realPath) {
        handlePackageResolved(id, downloadStatus, label, packageName, realPath);
    }

    default boolean shouldIntercept() {
        return isFileCleanEnabled();
    }

    default boolean interceptInstall(int status, boolean isWifi) {
        return isDownloadAllowed(status, isWifi);
    }

    default void handleAppInstalled(Context context, String packageName) {
        handlePackageEvent(context, packageName);
    }

    default void handleDownloadEvent(int downloadId, int status, String title, int percent, long realDelay) {
        handleDownloadStatus(downloadId, status, title, percent, realDelay);
    }

    default void onEvent(int downloadId, int status, String title, int percent, long realDelay) {
        handleDownloadStatus(downloadId, status, title, percent, realDelay);
    }

    default void onTaskDeleted(DownloadInfo downloadInfo) {
        handleDownloadInfo(downloadInfo);
    }

    @Override
    default void onDelete(DownloadInfo downloadInfo) {
        onTaskDeleted(downloadInfo);
    }
}
