package com.google.android.gms.internal.au00th;

import android.net.Uri;

/**
 * Where a group of flags is read: the flag provider uri (null for the shared settings store) and
 * the prefix put before each flag name.
 */
public final class zzcz {
    final Uri zza;
    final String zzb;

    public zzcz(Uri uri, String prefix) {
        this.zza = uri;
        this.zzb = prefix == null ? "" : prefix;
    }

    /**
     * A long flag of this group.
     */
    public final zzdc zza(String name, long defaultValue) {
        return new zzcv(this, name, Long.valueOf(defaultValue), true);
    }
}
