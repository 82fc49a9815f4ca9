package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface TaskEventListener {

    void onTaskStart(DownloadTask arg0, int arg1);

    void onTaskEnd(DownloadTask arg0, int arg1);
}
