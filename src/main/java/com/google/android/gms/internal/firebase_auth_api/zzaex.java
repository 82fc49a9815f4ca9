package com.google.android.gms.internal.firebase_auth_api;

/** One sign-in endpoint: the base URL and the shared headers (zza). */
public class zzaex {
    final zzaff zza;
    private final String zzb;

    zzaex(String baseUrl, zzaff headers) {
        this.zzb = baseUrl;
        this.zza = headers;
    }

    /** The URL of a path on this endpoint, with the API key. */
    final String zza(String path, String apiKey) {
        return this.zzb + path + "?key=" + apiKey;
    }
}
