/*
 * Action run by zzcj, which may call zza twice.
 */
package com.google.android.gms.internal.auth;

public interface zzck {
    Object zza();
}
