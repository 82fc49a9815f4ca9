package com.ss.android.socialbase.downloader.downloader;

public interface TaskHasher {

    int computeTaskHash(String url, String extra);
}
