package com.google.android.gms.internal.auth;

/**
 * Base of the message builders: zza is the message being built, starting as the default.
 */
public class zzes {
    protected zzhr zza;

    protected zzes(zzhr defaultInstance) {
        this.zza = defaultInstance;
    }
}
