package com.ss.android.socialbase.downloader.exception;

/** Thrown while streaming when the task is wifi-only and the device left wifi. */
public class DownloadOnlyWifiException extends BaseException {
    public DownloadOnlyWifiException() {
        super(1013, "only wifi");
    }
}
