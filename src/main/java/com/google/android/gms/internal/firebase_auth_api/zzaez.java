package com.google.android.gms.internal.firebase_auth_api;

/** The second-factor and project-config endpoint; it is sent to the same way as the others. */
final class zzaez extends zzaex {
    zzaez(String baseUrl, zzaff headers) {
        super(baseUrl, headers);
    }

    static <T extends zzafa> void zza(String url, zzafb request, zzafw<T> callback, Class<T> replyType, zzaff headers) {
        zzafv.zza(url, request, callback, replyType, headers);
    }
}
