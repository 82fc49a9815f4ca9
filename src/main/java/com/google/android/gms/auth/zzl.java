package com.google.android.gms.auth;

import com.google.android.gms.common.logging.Logger;

import java.io.IOException;

/**
 * Shared pieces of the account-service calls (zzg to zzj): their logger and the null check every
 * service answer passes through.
 */
final class zzl {

    private static final Logger zza = zzd.zza();

    private zzl() {
    }

    static Logger zzc() {
        return zza;
    }

    /**
     * A null answer means the service could not serve the call: it becomes an IOException, so
     * callers never read a null result.
     */
    static Object zzd(Object result) throws IOException {
        if (result != null) {
            return result;
        }
        throw new IOException();
    }
}
