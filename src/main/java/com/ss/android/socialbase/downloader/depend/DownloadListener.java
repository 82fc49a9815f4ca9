package com.ss.android.socialbase.downloader.depend;

public interface DownloadListener {

    void onStart();

    void onEnd();
}
