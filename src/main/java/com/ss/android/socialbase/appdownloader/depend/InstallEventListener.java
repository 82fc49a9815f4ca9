package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallEventListener {

    void handlePackageEvent(Context context, String packageName);

    void handleDownloadStatus(int downloadId, int status, String title, int percent, long realDelay);

    boolean isDownloadAllowed(int status, boolean isWifi);

    void handleDownloadInfo(DownloadInfo info);

    void handlePackageResolved(int id, int downloadStatus, String label, String packageName, String realPath);

    boolean isFileCleanEnabled();

    void onEvent(int arg0, int arg1, String arg2, String arg3, String arg4);

    boolean shouldIntercept();

    boolean interceptInstall(int arg0, boolean arg1);

    void handleAppInstalled(Context arg0, String arg1);

    void handleDownloadEvent(int arg0, int arg1, String arg2, int arg3, long arg4);

    void onEvent(int arg0, int arg1, String arg2, int arg3, long arg4);

    void onTaskDeleted(DownloadInfo downloadInfo);
}
