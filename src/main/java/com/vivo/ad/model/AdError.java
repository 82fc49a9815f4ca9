package com.vivo.ad.model;

/**
 * An ad request's failure: code, message, and the request id and token it belongs to.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String token;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
