package com.ss.android.socialbase.downloader.constants;

public enum DownloadEventType {
    START, END
}
