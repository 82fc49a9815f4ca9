package com.google.firebase.auth;

/** The password does not meet the server's rules. */
public class FirebaseAuthWeakPasswordException extends FirebaseAuthException {
    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
