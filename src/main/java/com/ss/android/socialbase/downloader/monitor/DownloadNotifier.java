package com.ss.android.socialbase.downloader.monitor;

/** The host's monitor a builder may hand in; it receives the downloader's tracked events. */
public interface DownloadNotifier extends ActivityTracker {
}
