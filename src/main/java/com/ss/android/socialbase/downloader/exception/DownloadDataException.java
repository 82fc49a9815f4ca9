package com.ss.android.socialbase.downloader.exception;

/** A downloaded file that fails its data check (size, md5). */
public class DownloadDataException extends BaseException {
    public DownloadDataException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
