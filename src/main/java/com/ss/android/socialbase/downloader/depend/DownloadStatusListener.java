package com.ss.android.socialbase.downloader.depend;

public interface DownloadStatusListener {

    void onStatusChanged(int arg0, int arg1);
}
