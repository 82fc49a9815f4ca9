/*
 * Builds a two-key JSON request from a fixed value, the string form of zzahi.zza, and an id token
 * that the constructor requires to be non-empty.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahk implements zzafb {

  /**
   * Set once from zzahi.zza.toString() when the object is created, and written on every zza()
   * call.
   */
  private String zza = zzahi.zza.toString();

  private String zzb;

  public zzahk(String idToken) {
    this.zzb = Preconditions.checkNotEmpty(idToken);
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put(decrypt_string.decrypt(new int[]{17657, 158, 139, 152, 151, 141, 173, 128, 137, 156}), this.zza);
    jsonObject.put(decrypt_string.decrypt(new int[]{42804, 70, 81, 82, 70, 81, 71, 92, 96, 91, 95, 81, 90}), this.zzb);
    return jsonObject.toString();
  }
}
