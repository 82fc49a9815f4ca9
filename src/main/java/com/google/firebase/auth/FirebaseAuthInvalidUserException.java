package com.google.firebase.auth;

/** The user does not exist any more, is disabled, or its token is no longer valid. */
public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
