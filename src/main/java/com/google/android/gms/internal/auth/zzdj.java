package com.google.android.gms.internal.auth;

/**
 * Supplies a value on demand.
 */
public interface zzdj {
    Object zza();
}
