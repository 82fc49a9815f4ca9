/*
 * Builds a JSON request body from an email, a display name, a password, an id token and an
 * optional tenant id. The constructor requires the first four to be non-empty; the factory only
 * forwards to it. zza(String) later replaces the email without any check. zza() writes the email
 * and display name at top level, nests the password and id token in an inner object, and adds the
 * tenant id only when non-empty.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahg implements zzaha {

  private String zza;

  private final String zzb;

  private final String zzc;

  private final String zzd;

  private final String zze;

  private zzahg(String email, String displayName, String password, String idToken, String tenantId) {
    this.zza = Preconditions.checkNotEmpty(email);
    this.zzb = Preconditions.checkNotEmpty(displayName);
    this.zzc = Preconditions.checkNotEmpty(password);
    this.zzd = Preconditions.checkNotEmpty(idToken);
    this.zze = tenantId;
  }

  public static zzahg zza(String email, String displayName, String password, String idToken, String tenantId) {
    return new zzahg(email, displayName, password, idToken, tenantId);
  }

  @Override
  public final zzaha zza(String value) {
    this.zza = value;
    return this;
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put(decrypt_string.decrypt(new int[]{55657, 0, 13, 61, 6, 2, 12, 7}), this.zza);
    // isEmpty guards here skip both null and "". Because of the constructor checks, only zze can
    // actually be empty.
    if (!TextUtils.isEmpty(zzb)) {
      jsonObject.put(decrypt_string.decrypt(new int[]{32969, 173, 160, 186, 185, 165, 168, 176, 135, 168, 164, 172}), this.zzb);
    }
    JSONObject nestedJson = new JSONObject();
    if (!TextUtils.isEmpty(zzc)) {
      nestedJson.put(decrypt_string.decrypt(new int[]{31555, 48, 38, 48, 48, 42, 44, 45, 10, 45, 37, 44}), this.zzc);
    }
    if (!TextUtils.isEmpty(zzd)) {
      nestedJson.put(decrypt_string.decrypt(new int[]{38533, 243, 224, 247, 236, 227, 236, 230, 228, 241, 236, 234, 235, 198, 234, 225, 224}), this.zzd);
    }
    jsonObject.put(decrypt_string.decrypt(new int[]{61340, 232, 243, 232, 236, 202, 249, 238, 245, 250, 245, 255, 253, 232, 245, 243, 242, 213, 242, 250, 243}), nestedJson);
    // An empty-string tenant id is omitted just like null.
    if (!TextUtils.isEmpty(zze)) {
      jsonObject.put(decrypt_string.decrypt(new int[]{36821, 161, 176, 187, 180, 187, 161, 156, 177}), this.zze);
    }
    return jsonObject.toString();
  }
}
