package com.ss.android.socialbase.downloader.constants;

public enum DownloadListenerType {
    MAIN, SECONDARY, NOTIFICATION, OTHER
}
