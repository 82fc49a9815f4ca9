/*
 * Recoverable auth failure with only a message and optional cause, adding nothing to
 * GoogleAuthException.
 */
package com.google.android.gms.accountauth;

public class UserRecoverableNotifiedException extends GoogleAuthException {
    public UserRecoverableNotifiedException(String message) {
        super(message);
    }

    public UserRecoverableNotifiedException(String message, Throwable cause) {
        super(message, cause);
    }
}
