package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;

/**
 * What flag reads run against: the app context and an optional supplier of the local override
 * file's contents (zzcd is the value form).
 */
public abstract class zzda {
    abstract Context zza();

    abstract zzdj zzb();

    public static zzda zzc(Context context, zzdj overrides) {
        return new zzcd(context, overrides);
    }

    public final Context zzd() {
        return zza();
    }

    public final zzdj zze() {
        return zzb();
    }

    /**
     * Reads one flag's raw text: from the flag provider at the uri when one is given (null if no
     * cache could be made for it), else from the shared settings store (zzco).
     */
    public static String zzf(Context context, Uri uri, String key) {
        zzcl source;
        if (uri != null) {
            source = zzcg.zza(context.getContentResolver(), uri, new Runnable() {
                @Override
                public void run() {
                    com.google.android.gms.internal.auth.zzdc.zzd();
                }
            });
        } else {
            source = zzco.zza(context);
        }
        return source == null ? null : (String) source.zzb(key);
    }
}
