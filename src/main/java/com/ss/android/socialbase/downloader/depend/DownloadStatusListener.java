package com.ss.android.socialbase.downloader.depend;

public interface DownloadStatusListener {

    void onStatusChanged(int status, int downloadId);
}
