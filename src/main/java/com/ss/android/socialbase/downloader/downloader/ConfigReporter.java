package com.ss.android.socialbase.downloader.downloader;

/** The download cache a builder may hand in; the default is the in-memory DefaultDownloadCache. */
public interface ConfigReporter {
}
