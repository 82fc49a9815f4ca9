/*
 * One-method callback that receives a single string argument, named code.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface zzaft {
    void zza(String code);
}
