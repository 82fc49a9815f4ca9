/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com.belvomex.sdk;

public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
