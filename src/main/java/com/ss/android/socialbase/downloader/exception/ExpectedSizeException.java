package com.ss.android.socialbase.downloader.exception;

/** Not enough free space: carries how many bytes the download still needs. */
public class ExpectedSizeException extends BaseException {
    private final long requiredBytes;

    public ExpectedSizeException(int errorCode, String errorMessage, long requiredBytes) {
        super(errorCode, errorMessage);
        this.requiredBytes = requiredBytes;
    }

    public long getRequiredBytes() {
        return requiredBytes;
    }
}
