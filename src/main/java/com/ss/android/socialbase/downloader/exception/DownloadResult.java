package com.ss.android.socialbase.downloader.exception;

/** What a failed chunk does next: try again, or give up. */
public enum DownloadResult {
    RETRY,
    ABORT
}
