package com.ss.android.socialbase.downloader.monitor;

import android.content.Context;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/** Reports a task's status to the monitor depend of its task (the info's own task is used). */
public class MonitorUtils {

    public static void monitorStatus(Context context, DownloadInfo info, BaseException e, int status) {
        if (info == null) {
            return;
        }
        DownloadMonitor.reportStatus(new DownloadTask(info), e, status);
    }
}
