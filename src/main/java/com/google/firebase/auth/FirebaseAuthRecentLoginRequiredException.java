package com.google.firebase.auth;

/** The change needs a fresh sign-in. */
public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
