/*
 * Wraps a zzaam byte sequence that is either made from a size through zzqg.zza or copied from a
 * caller's array. Building from an array and reading the bytes back both need a non-null zzck
 * argument, and each read returns a copy.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Objects;

public final class zzaan {
    private final zzaam zza;

    private zzaan(zzaam bytes) {
        this.zza = bytes;
    }

    public static zzaan zza(int size) {
        return new zzaan(zzaam.zza(zzqg.zza(size)));
    }

    // The access object is only checked for presence.
    public static zzaan zza(byte[] data, zzck access) {
        Objects.requireNonNull(access, decrypt_string.decrypt(new int[]{42889, 218, 236, 234, 251, 236, 253, 194, 236, 240, 200, 234, 234, 236, 250, 250, 169, 251, 236, 248, 252, 224, 251, 236, 237}));
        return new zzaan(zzaam.zza(data));
    }

    /**
     * Length in bytes of the wrapped sequence.
     */
    public final int zza() {
        return this.zza.zza();
    }

    public final byte[] zza(zzck access) {
        Objects.requireNonNull(access, decrypt_string.decrypt(new int[]{14519, 228, 210, 212, 197, 210, 195, 252, 210, 206, 246, 212, 212, 210, 196, 196, 151, 197, 210, 198, 194, 222, 197, 210, 211}));
        return this.zza.zzb();
    }
}
