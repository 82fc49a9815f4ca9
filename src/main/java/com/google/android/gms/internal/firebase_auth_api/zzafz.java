package com.google.android.gms.internal.firebase_auth_api;

/** The token endpoint (ID token refresh). */
final class zzafz extends zzaex {
    zzafz(String baseUrl, zzaff headers) {
        super(baseUrl, headers);
    }
}
