package com.google.firebase.auth.internal;

import android.content.Context;

/** Tracks whether a browser flow (sign-in or reCAPTCHA page) is running; one at a time. */
public final class zzcg {
    private static final zzcg zza = new zzcg();
    private boolean zzb;
    private long zzc;

    private zzcg() {
    }

    public static zzcg zzc() {
        return zza;
    }

    /** Starts a flow; false when one is already running. */
    public final synchronized boolean zza() {
        if (this.zzb) {
            return false;
        }
        this.zzb = true;
        this.zzc = System.currentTimeMillis();
        return true;
    }

    public final synchronized boolean zzb() {
        return this.zzb;
    }

    /** The flow's result has been delivered: the flow is over. */
    public final synchronized void zza(Context context) {
        this.zzb = false;
        this.zzc = 0L;
    }
}
