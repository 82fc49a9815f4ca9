/*
 * Builds a JSON request body from an email, a password, an oobCode, and an optional tenant id and
 * continue URL. The factory requires a non-empty oobCode and password, and the constructor
 * requires a non-empty email. zza(String) swaps the email afterwards for chaining. zza() writes
 * the email and the constant 1, then the tenant id if set, then a nested object with password and
 * oobCode, then the continue URL if set.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahe implements zzaha {

  private String zza;

  private final String zzc;

  private final String zzd;

  private final String zzb;

  private final String zze;

  private zzahe(String type, String email, String password, String oobCode, String tenantId, String continueUrl) {
    Preconditions.checkNotEmpty(type);
    this.zza = Preconditions.checkNotEmpty(email);
    this.zzc = password;
    this.zzd = oobCode;
    this.zzb = tenantId;
    this.zze = continueUrl;
  }

  /**
   * tenantId and continueUrl may be null; they only decide whether their keys appear in the
   * output.
   */
  public static zzahe zza(String email, String password, String oobCode, String tenantId, String continueUrl) {
    Preconditions.checkNotEmpty(oobCode);
    Preconditions.checkNotEmpty(password);
    return new zzahe(decrypt_string.decrypt(new int[]{9008, 64, 88, 95, 94, 85}), email, password, oobCode, tenantId, continueUrl);
  }

  @Override
  public final zzaha zza(String value) {
    this.zza = value;
    return this;
  }

  @Override
  public final String zza() throws JSONException {
    JSONObject reqJson = new JSONObject();
    String email = this.zza;
    reqJson.put(decrypt_string.decrypt(new int[]{39417, 144, 157, 173, 150, 146, 156, 151}), email);
    reqJson.put(decrypt_string.decrypt(new int[]{47501, 224, 235, 236, 221, 255, 226, 251, 228, 233, 232, 255}), 1);
    String tenantId = this.zzb;
    if (tenantId != null) {
      reqJson.put(decrypt_string.decrypt(new int[]{4469, 17, 28, 6, 5, 25, 20, 12, 59, 20, 24, 16}), tenantId);
    }
    JSONObject nestedJson = new JSONObject();
    String password = this.zzc;
    if (password != null) {
      nestedJson.put(decrypt_string.decrypt(new int[]{28769, 18, 4, 18, 18, 8, 14, 15, 40, 15, 7, 14}), password);
    }
    String oobCode = this.zzd;
    if (oobCode != null) {
      nestedJson.put(decrypt_string.decrypt(new int[]{54111, 60, 48, 59, 58}), oobCode);
    }
    // The nested object is always attached. Through the factory it contains both password and
    // oobCode.
    reqJson.put(decrypt_string.decrypt(new int[]{12356, 52, 44, 43, 42, 33, 18, 33, 54, 45, 34, 45, 39, 37, 48, 45, 43, 42, 13, 42, 34, 43}), nestedJson);
    String continueUrl = this.zze;
    if (continueUrl != null) {
      reqJson.put(decrypt_string.decrypt(new int[]{42995, 135, 150, 157, 146, 157, 135, 186, 151}), continueUrl);
    }
    return reqJson.toString();
  }
}
