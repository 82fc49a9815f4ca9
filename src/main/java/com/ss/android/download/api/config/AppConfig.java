package com.ss.android.download.api.config;

/** The host's app-level config; it is told when a downloaded apk is ready. */
public interface AppConfig extends DownloadCompleteListener {
}
