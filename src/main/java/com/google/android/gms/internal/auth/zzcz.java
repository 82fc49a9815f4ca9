package com.google.android.gms.internal.auth;

import android.net.Uri;

import com.google.android.gms.internal.auth.zzhu;

/**
 * Where a group of flags is read: the flag provider uri (null for the shared settings store) and
 * the prefix put before each flag name. zza() and zzb() hand out a copy with one more option set;
 * the flag reads (zzdc.zzb) have no branch for either option, so they change no read.
 */
public final class zzcz {
    final Uri zza;
    final String zzb;
    final boolean zzc;
    final boolean zzd;

    public zzcz(Uri uri, String prefix) {
        this(uri, prefix, false, false);
    }

    public zzcz(Uri uri) {
        this(uri, null);
    }

    private zzcz(Uri uri, String prefix, boolean optionA, boolean optionB) {
        this.zza = uri;
        this.zzb = prefix == null ? "" : prefix;
        this.zzc = optionA;
        this.zzd = optionB;
    }

    public final zzcz zza() {
        return new zzcz(this.zza, this.zzb, true, this.zzd);
    }

    public final zzcz zzb() {
        return new zzcz(this.zza, this.zzb, this.zzc, true);
    }

    /**
     * A long flag of this group.
     */
    public final zzdc zza(String name, long defaultValue) {
        return new zzcv(this, name, Long.valueOf(defaultValue), true);
    }

    /**
     * A double flag of this group.
     */
    public final zzdc zzc(String name, double defaultValue) {
        return new zzcx(this, name, Double.valueOf(defaultValue), true);
    }

    public final zzdc zzd(String name, long defaultValue) {
        return zza(name, defaultValue);
    }

    /**
     * A boolean flag of this group.
     */
    public final zzdc zze(String name, boolean defaultValue) {
        return new zzcw(this, name, Boolean.valueOf(defaultValue), true);
    }

    /**
     * A flag whose text is a base64 (no padding, no wrap) message that the parser reads.
     */
    public final zzdc zzf(String name, Object defaultValue, zzhu parser) {
        return new zzcy(this, name, defaultValue, true, parser);
    }
}
