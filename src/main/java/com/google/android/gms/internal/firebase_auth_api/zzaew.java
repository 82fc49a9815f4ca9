package com.google.android.gms.internal.firebase_auth_api;

/** The account endpoint (sign-in, sign-up, account lookup and updates). */
final class zzaew extends zzaex {
    zzaew(String baseUrl, zzaff headers) {
        super(baseUrl, headers);
    }
}
