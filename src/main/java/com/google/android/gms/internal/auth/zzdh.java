package com.google.android.gms.internal.auth;

/**
 * A value that may be absent: zzc() is the absent one, zzd(value) holds a non-null value.
 */
public final class zzdh {
    private static final zzdh zza = new zzdh(null);

    private final Object zzb;

    private zzdh(Object value) {
        this.zzb = value;
    }

    public static zzdh zzc() {
        return zza;
    }

    public static zzdh zzd(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new zzdh(value);
    }

    /**
     * The held value; asking the absent one fails.
     */
    public final Object zza() {
        if (this.zzb == null) {
            throw new IllegalStateException();
        }
        return this.zzb;
    }

    public final boolean zzb() {
        return this.zzb != null;
    }
}
