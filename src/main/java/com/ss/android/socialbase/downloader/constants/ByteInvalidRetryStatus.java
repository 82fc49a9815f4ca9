package com.ss.android.socialbase.downloader.constants;

public enum ByteInvalidRetryStatus {
    NONE, RETRYING, RETRIED
}
