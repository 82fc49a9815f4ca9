package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface TaskEventListener {

    void onTaskStart(DownloadTask downloadTask, int downloadId);

    void onTaskEnd(DownloadTask downloadTask, int downloadId);
}
