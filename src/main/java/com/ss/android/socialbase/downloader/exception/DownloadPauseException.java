package com.ss.android.socialbase.downloader.exception;

/** Thrown while streaming when the task was paused; it stops the read loop. */
public class DownloadPauseException extends BaseException {
    public DownloadPauseException() {
        super(1068, "pause");
    }
}
