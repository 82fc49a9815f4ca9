package com.ss.android.socialbase.downloader.constants;

public enum AsyncHandleStatus {
    PENDING, WAITING, HANDLING, HANDLED
}
