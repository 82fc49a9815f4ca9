package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

/** An unchangeable run of bytes; zza is the empty one. */
public final class zzajw {
    public static final zzajw zza = new zzajw(new byte[0]);
    private final byte[] zzb;

    private zzajw(byte[] bytes) {
        this.zzb = bytes;
    }

    public static zzajw zza(byte[] bytes) {
        return new zzajw(bytes.clone());
    }

    public final byte[] zzb() {
        return this.zzb.clone();
    }

    public final int zza() {
        return this.zzb.length;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof zzajw && Arrays.equals(this.zzb, ((zzajw) other).zzb);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.zzb);
    }
}
