/*
 * Request-body contract that adds a setter, zza(String), which returns the request for chaining.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface zzaha extends zzafb {

  zzaha zza(String value);
}
