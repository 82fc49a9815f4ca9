package com.ss.android.downloadad.api;

/** The ad layer's download-config front (DownloadCore.getAdConfig); AdDownloadApi is one. */
public interface AdDownloadConfig {
}
