/*
 * Turns one ID token into a request body: the constructor rejects a null or empty token, and each
 * zza() call puts it into a fresh JSON object under one key and returns the text.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body holding only a non-empty ID token under a single key.
 */
public final class zzahj implements zzafb {

  private String zza;

  public zzahj(String idToken) {
    this.zza = Preconditions.checkNotEmpty(idToken);
  }

  @Override
  public final String zza() throws JSONException {
    // A new object is built on every call, so repeated calls return the same text.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put(decrypt_string.decrypt(new int[]{38242, 11, 6, 54, 13, 9, 7, 12}), this.zza);
    return jsonObject.toString();
  }
}
