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

    default void onEvent(int arg0, int arg1, String arg2, String arg3, String arg4) {
        handlePackageResolved(arg0, arg1, arg2, arg3, arg4);
    }

    default boolean shouldIntercept() {
        return isFileCleanEnabled();
    }

    default boolean interceptInstall(int arg0, boolean arg1) {
        return isDownloadAllowed(arg0, arg1);
    }

    default void handleAppInstalled(Context arg0, String arg1) {
        handlePackageEvent(arg0, arg1);
    }

    default void handleDownloadEvent(int arg0, int arg1, String arg2, int arg3, long arg4) {
        handleDownloadStatus(arg0, arg1, arg2, arg3, arg4);
    }

    default void onEvent(int arg0, int arg1, String arg2, int arg3, long arg4) {
        handleDownloadStatus(arg0, arg1, arg2, arg3, arg4);
    }

    default void onTaskDeleted(DownloadInfo downloadInfo) {
        handleDownloadInfo(downloadInfo);
    }

    @Override
    default void onDelete(DownloadInfo downloadInfo) {
        onTaskDeleted(downloadInfo);
    }
}
