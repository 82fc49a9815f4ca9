package com.ss.android.socialbase.downloader.downloader;

public interface RetryDelayPolicy {

    long getDelay(int retryCount, int httpStatusCode);
}
