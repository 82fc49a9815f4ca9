package com.branolia.impl.mediation;

import com.branolia.mediation.MaxError;

/**
 * The SDK's MaxError. Without a code the error is -1 (unspecified); without a message, empty.
 */
public class MaxErrorImpl implements MaxError {

    protected final int code;
    protected final String message;
    private final int mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;

    public MaxErrorImpl(int code) {
        this(code, "");
    }

    public MaxErrorImpl(String message) {
        this(-1, message);
    }

    public MaxErrorImpl(int code, String message) {
        this(code, message, 0, "");
    }

    public MaxErrorImpl(int code, String message, int mediatedNetworkErrorCode, String mediatedNetworkErrorMessage) {
        this.code = code;
        this.message = message != null ? message : "";
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage != null ? mediatedNetworkErrorMessage : "";
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getMediatedNetworkErrorCode() {
        return mediatedNetworkErrorCode;
    }

    @Override
    public String getMediatedNetworkErrorMessage() {
        return mediatedNetworkErrorMessage;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=\"" + message + "\", mediatedNetworkErrorCode="
                + mediatedNetworkErrorCode + ", mediatedNetworkErrorMessage=\"" + mediatedNetworkErrorMessage + "\"}";
    }
}
