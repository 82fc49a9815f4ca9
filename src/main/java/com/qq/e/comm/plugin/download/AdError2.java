package com.qq.e.comm.plugin.download;

/** Failure of a download: the status flags (or code) and the message, with the cause if any. */
public class AdError2 {
    private final int code;
    private final String message;
    private final Throwable cause;

    public AdError2(int code, String message) {
        this(code, message, null);
    }

    public AdError2(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
