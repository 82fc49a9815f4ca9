package com.google.android.gms.internal.firebase_auth_api;

/**
 * Reply callback of one request: zza(response) on success, the inherited zza(String) with the
 * server's error text on failure.
 */
public interface zzafw<ResponseT> extends zzaft {
    void zza(ResponseT response);
}
