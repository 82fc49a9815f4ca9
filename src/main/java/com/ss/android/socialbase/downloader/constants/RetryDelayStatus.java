package com.ss.android.socialbase.downloader.constants;

public enum RetryDelayStatus {
    NONE, DOWNLOADING, DOWNLOADED
}
