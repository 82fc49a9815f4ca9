package com.google.android.gms.internal.firebase_auth_api;

import java.security.SecureRandom;

/** Random bytes from a secure source. */
public final class zzqg {
    private static final ThreadLocal<SecureRandom> zza = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            return new SecureRandom();
        }
    };

    private zzqg() {
    }

    public static byte[] zza(int size) {
        byte[] bytes = new byte[size];
        zza.get().nextBytes(bytes);
        return bytes;
    }
}
