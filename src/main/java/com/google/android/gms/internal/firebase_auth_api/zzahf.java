/*
 * Builds a JSON request body from a provider id, an id token, an optional access token and a
 * request URI. The factory requires a non-empty id token and request URI, and the constructor
 * requires a non-empty provider id. zza() nests the id token in an inner object and then writes
 * the provider id at top level. It adds the access token and the request URI only when they are
 * non-null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahf implements zzahc {

  private final String zza;

  private final String zzb;

  private final String zzc;

  private final String zzd;

  private zzahf(String type, String providerId, String idToken, String accessToken, String requestUri) {
    Preconditions.checkNotEmpty(type);
    this.zza = Preconditions.checkNotEmpty(providerId);
    this.zzb = idToken;
    this.zzc = accessToken;
    this.zzd = requestUri;
  }

  /**
   * Unlike zzahd, the access token here is not checked and may be null. The id token and request
   * URI are mandatory.
   */
  public static zzahf zza(String providerId, String idToken, String accessToken, String requestUri) {
    Preconditions.checkNotEmpty(idToken);
    Preconditions.checkNotEmpty(requestUri);
    return new zzahf(decrypt_string.decrypt(new int[]{41882, 238, 245, 238, 234}), providerId, idToken, accessToken, requestUri);
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    JSONObject nestedJson = new JSONObject();
    // One local, value, is reused for each field in turn, so each put must follow its own
    // assignment.
    String value = this.zzb;
    if (value != null) {
      nestedJson.put(decrypt_string.decrypt(new int[]{56724, 226, 241, 230, 253, 242, 253, 247, 245, 224, 253, 251, 250, 215, 251, 240, 241}), value);
    }
    // The inner object is attached even if empty, though via the factory it always holds the id
    // token.
    jsonObject.put(decrypt_string.decrypt(new int[]{25455, 27, 0, 27, 31, 57, 10, 29, 6, 9, 6, 12, 14, 27, 6, 0, 1, 38, 1, 9, 0}), nestedJson);
    value = this.zza;
    jsonObject.put(decrypt_string.decrypt(new int[]{45291, 134, 141, 138, 187, 142, 133, 143, 130, 133, 140, 168, 153, 142, 143, 142, 133, 159, 130, 138, 135}), value);
    value = this.zzc;
    if (value != null) {
      jsonObject.put(decrypt_string.decrypt(new int[]{2973, 233, 248, 243, 252, 243, 233, 212, 249}), value);
    }
    value = this.zzd;
    if (value != null) {
      jsonObject.put(decrypt_string.decrypt(new int[]{45965, 224, 235, 236, 200, 227, 255, 226, 225, 225, 224, 232, 227, 249, 196, 233}), value);
    }
    return jsonObject.toString();
  }
}
