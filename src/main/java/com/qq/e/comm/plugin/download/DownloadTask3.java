package com.qq.e.comm.plugin.download;

/**
 * One piece of a download: copies its byte range into its own file. Status is the OR of the
 * failure bits, 0 on success.
 */
interface DownloadTask3 {
    int download(ByteRange listener);

    void pause();

    String getErrorMessage();

    int getStatus();

    default int getState() {
        return getStatus();
    }

    default String getMessage() {
        return getErrorMessage();
    }
}
