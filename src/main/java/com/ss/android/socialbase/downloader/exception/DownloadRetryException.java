package com.ss.android.socialbase.downloader.exception;

/** Asks for the request to be made again. */
public class DownloadRetryException extends BaseException {
    public DownloadRetryException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
