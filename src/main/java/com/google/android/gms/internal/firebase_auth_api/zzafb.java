/*
 * Single-method contract that produces a string, where building it may throw JSONException.
 */
package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

public interface zzafb {
  String zza() throws JSONException;
}
