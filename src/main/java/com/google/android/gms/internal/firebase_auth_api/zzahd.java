/*
 * Builds a JSON request body from a provider id, an id token, an access token and an optional
 * request URI. The static factory demands that both tokens are non-empty, and the constructor
 * demands a non-empty type and provider id. zza() writes the fixed number 1, then a nested object
 * holding the tokens, then the provider id, and finally the request URI when non-null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahd implements zzahc {

  private final String zza;

  private final String zzb;

  private final String zzc;

  private final String zzd;

  private zzahd(String type, String providerId, String idToken, String accessToken, String requestUri) {
    Preconditions.checkNotEmpty(type);
    this.zza = Preconditions.checkNotEmpty(providerId);
    this.zzb = idToken;
    this.zzc = accessToken;
    this.zzd = requestUri;
  }

  /**
   * Both tokens are checked here, so every instance from this factory carries them and the null
   * checks in zza() always pass for them. requestUri alone may be null.
   */
  public static zzahd zza(String providerId, String idToken, String accessToken, String requestUri) {
    Preconditions.checkNotEmpty(accessToken);
    Preconditions.checkNotEmpty(idToken);
    return new zzahd(decrypt_string.decrypt(new int[]{19309, 29, 5, 2, 3, 8}), providerId, idToken, accessToken, requestUri);
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject reqJson = new JSONObject();
    // Fixed integer value 1, written on every call.
    reqJson.put(decrypt_string.decrypt(new int[]{59450, 87, 92, 91, 106, 72, 85, 76, 83, 94, 95, 72}), 1);
    JSONObject nestedJson = new JSONObject();
    String idToken = this.zzb;
    if (idToken != null) {
      nestedJson.put(decrypt_string.decrypt(new int[]{2510, 189, 171, 189, 189, 167, 161, 160, 135, 160, 168, 161}), idToken);
    }
    String accessToken = this.zzc;
    if (accessToken != null) {
      nestedJson.put(decrypt_string.decrypt(new int[]{28881, 178, 190, 181, 180}), accessToken);
    }
    // The nested object is always attached. Through the factory it holds both token keys.
    reqJson.put(decrypt_string.decrypt(new int[]{49368, 168, 176, 183, 182, 189, 142, 189, 170, 177, 190, 177, 187, 185, 172, 177, 183, 182, 145, 182, 190, 183}), nestedJson);
    String providerId = this.zza;
    // Always written, because the constructor rejected an empty provider id.
    reqJson.put(decrypt_string.decrypt(new int[]{30908, 209, 218, 221, 236, 217, 210, 216, 213, 210, 219, 255, 206, 217, 216, 217, 210, 200, 213, 221, 208}), providerId);
    String requestUri = this.zzd;
    if (requestUri != null) {
      reqJson.put(decrypt_string.decrypt(new int[]{43243, 159, 142, 133, 138, 133, 159, 162, 143}), requestUri);
    }
    return reqJson.toString();
  }
}
