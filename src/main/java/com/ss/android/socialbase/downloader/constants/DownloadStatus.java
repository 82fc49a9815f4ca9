package com.ss.android.socialbase.downloader.constants;

/**
 * Status codes a DownloadInfo passes through, as the engine sets and compares them:
 * negative values are end or stop states, positive values are states of a running task.
 */
public class DownloadStatus {
    public static final int FAILED = -1;
    public static final int PAUSED = -2;
    public static final int SUCCESSED = -3;
    public static final int CANCELED = -4;
    public static final int RETRY_DELAY_END = -7;
    public static final int IDLE = 0;
    public static final int PENDING = 1;
    public static final int PREPARE = 2;
    public static final int CONNECTED = 3;
    public static final int DOWNLOADING = 4;
    public static final int RETRY = 5;
    public static final int DOWNLOAD_DONE = 7;
    public static final int RETRY_DELAY = 8;
    public static final int WAITING_ASYNC = 11;

    public static boolean isDownloading(int status) {
        return status > 0 && status != DOWNLOAD_DONE && status != RETRY_DELAY && status != WAITING_ASYNC;
    }

    public static boolean isDownloadOver(int status) {
        return status == FAILED || status == SUCCESSED || status == CANCELED || status == RETRY_DELAY_END;
    }

    public static boolean isMonitorStatus(int status) {
        return status == SUCCESSED || status == FAILED || status == PAUSED || status == CANCELED || status == PENDING
                || status == RETRY_DELAY_END;
    }

    public static boolean isRealTimeUploadStatus(int status) {
        return status == SUCCESSED || status == FAILED || status == CANCELED;
    }

    public static boolean isTimeUploadStatus(int status) {
        return status == DOWNLOADING || status == PAUSED;
    }
}
