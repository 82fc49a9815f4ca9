package com.ss.android.downloadlib.addownload.cache;

/**
 * The outcome of an open or jump attempt: a type (which way it went), a detail code, and a text
 * (the url used, or a message).
 */
public class DownloadResult {
    private final int type;
    private final int code;
    private final String message;

    public DownloadResult(int type) {
        this(type, 0, null);
    }

    public DownloadResult(int type, int code) {
        this(type, code, null);
    }

    public DownloadResult(int type, String message) {
        this(type, 0, message);
    }

    public DownloadResult(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return message;
    }
}
