package com.google.android.gms.internal.auth_api;

/**
 * The identity sign-in client whose intent calls complete through zbbe and zbbf; those callbacks
 * take it only as their owner.
 */
final class zbbg {
    private zbbg() {
    }
}
