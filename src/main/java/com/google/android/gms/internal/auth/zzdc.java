package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.auth.zzci;
import com.google.android.gms.internal.auth.zzda;
import com.google.android.gms.internal.auth.zzdj;

/**
 * A server-set flag. Its value is read in order from the local override file (zzcp), then from
 * the flag provider or the shared settings store, else the default; the value is kept until a
 * change raises the global version (zzd()).
 */
public abstract class zzdc {
    private static final Object zza = new Object();
    private static volatile zzda zzb;
    /**
     * Global version; every change notification raises it, dropping the kept values.
     */
    public static volatile int zzd;

    final zzcz zzc;
    final String zze;
    final Object zzf;
    private volatile int zzg = -1;
    private volatile Object zzh;

    zzdc(zzcz flagConfig, String flagName, Object defaultValue, boolean isHighPriority, Object unused) {
        this.zzc = flagConfig;
        this.zze = flagName;
        this.zzf = defaultValue;
    }

    /**
     * Sets the context flags are read in, with its local override file as supplier (zzct).
     */
    public static void zzb(Context context) {
        synchronized (zza) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            if (zzb == null || zzb.zzd() != appContext) {
                zzb = zzda.zzc(appContext, new zzct(appContext));
                zzd();
            }
        }
    }

    public static void zzd() {
        synchronized (zza) {
            zzd++;
        }
    }

    /**
     * The full flag name: the group's prefix and the flag's own name.
     */
    final String zzc() {
        return this.zzc.zzb.concat(this.zze);
    }

    /**
     * Parses the raw text; null when it is not a valid value.
     */
    abstract Object zza(Object value);

    public final Object zzb() {
        int version = zzd;
        if (this.zzg == version) {
            return this.zzh;
        }
        zzda reader = zzb;
        if (reader == null) {
            throw new IllegalStateException();
        }
        Object value = null;
        zzdj overrides = reader.zze();
        if (overrides != null) {
            zzdh file = (zzdh) overrides.zza();
            if (file.zzb()) {
                Uri uri = this.zzc.zza;
                String raw = ((zzci) file.zza()).zza(uri, null, null, zzc());
                if (raw != null) {
                    value = zza(raw);
                }
            }
        }
        if (value == null) {
            Context context = reader.zzd();
            Uri uri = this.zzc.zza;
            if (uri == null || zzcq.zza(context, uri)) {
                String raw = zzda.zzf(context, uri, zzc());
                if (raw != null) {
                    value = zza(raw);
                }
            }
        }
        if (value == null) {
            value = this.zzf;
        }
        this.zzh = value;
        this.zzg = version;
        return value;
    }
}
