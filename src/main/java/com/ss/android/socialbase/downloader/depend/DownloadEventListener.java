package com.ss.android.socialbase.downloader.depend;

public interface DownloadEventListener {

    void onEvent(int taskId, int event);
}
