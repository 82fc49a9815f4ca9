package com.vivo.secboxsdk;

/**
 * A failure of the secure box's ciphers, with its error code.
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
