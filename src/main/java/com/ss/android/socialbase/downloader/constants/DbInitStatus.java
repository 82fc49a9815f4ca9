package com.ss.android.socialbase.downloader.constants;

public enum DbInitStatus {
    START, FINISH
}
