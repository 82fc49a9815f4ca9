/*
 * Holds a single token string, possibly null, set once at construction and read through getToken.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class TokenWrapper {

    private final String token;

    public TokenWrapper(String token) {
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }
}
