/*
 * Callback run by zzcg.zze after each cache reset.
 */
package com.google.android.gms.internal.auth;

public interface zzch {
    void zza();
}
