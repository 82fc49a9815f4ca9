package com.ss.android.socialbase.downloader.constants;

public enum ListenerType {
    MAIN, NOTIFICATION, BACKGROUND
}
