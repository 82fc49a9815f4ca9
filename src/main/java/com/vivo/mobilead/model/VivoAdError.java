package com.vivo.mobilead.model;

/**
 * An error the ad SDK reports to the media: its message and code.
 */
public class VivoAdError {
    private String errorMsg;
    private int errorCode;

    public VivoAdError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + errorCode + ", msg=" + errorMsg + '}';
    }
}
