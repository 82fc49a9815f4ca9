package com.ss.android.socialbase.downloader.depend;

public interface DownloadConfig {

    boolean getConfigJson();
}
