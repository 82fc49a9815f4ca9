/*
 * Self-typed contract that parses a string into an instance of the implementing type, failing with
 * zzaco.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface zzafa<T extends zzafa<?>> {
  T zza(String value) throws zzaco;
}
