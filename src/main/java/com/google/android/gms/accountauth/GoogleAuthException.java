package com.google.android.gms.accountauth;

/**
 * Raised when the account service refuses a request; the message is the service's status text.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException() {
        super();
    }

    public GoogleAuthException(String message) {
        super(message);
    }

    public GoogleAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public GoogleAuthException(Throwable cause) {
        super(cause);
    }
}
