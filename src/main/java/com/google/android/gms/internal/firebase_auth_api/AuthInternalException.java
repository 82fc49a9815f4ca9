package com.google.android.gms.internal.firebase_auth_api;

/** A server reply could not be read (the named-API form of zzaco). */
public class AuthInternalException extends Exception {
    public AuthInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
