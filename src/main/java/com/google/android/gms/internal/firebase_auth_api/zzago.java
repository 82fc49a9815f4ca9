/*
 * A single-method callback that zzagm invokes, with no arguments, on each live listener registered
 * under an API key when a pair is stored for that key.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface zzago {
    void zza();
}
