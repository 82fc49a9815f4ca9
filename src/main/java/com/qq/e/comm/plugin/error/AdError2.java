package com.qq.e.comm.plugin.error;

/** Failure of an ad request: an error code with its message and the cause when there was one. */
public class AdError2 {
    private final int errorCode;
    private final String errorMsg;
    private final Throwable cause;

    public AdError2(String errorMsg, int errorCode) {
        this(errorMsg, null, errorCode);
    }

    public AdError2(Throwable cause, int errorCode) {
        this(cause == null ? null : cause.getMessage(), cause, errorCode);
    }

    public AdError2(String errorMsg, Throwable cause, int errorCode) {
        this.errorMsg = errorMsg;
        this.cause = cause;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMsg;
    }
}
