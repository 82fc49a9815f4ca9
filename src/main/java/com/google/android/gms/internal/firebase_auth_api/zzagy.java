/*
 * Builds a JSON request body from an email credential, an optional tenant id and an optional
 * continue URL. The constructor rejects a null credential and empty values from credential.zzc()
 * and credential.zze(). zza() parses the second value as an action-code link and, if that
 * succeeds, adds the link's code and one more value taken from it. The first credential value is
 * always written, while tenant id and continue URL are added only when non-null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.firebase.auth.ActionCodeUrl;
import com.google.firebase.auth.EmailAuthCredential;

import org.json.JSONException;
import org.json.JSONObject;

public class zzagy implements zzafb {
  private static final String zza = "zzagy";

  private final EmailAuthCredential zzd;

  private final String zzb;

  private final String zzc;

  private final String zze;

  private final String zzf;

  static {
    new Logger(decrypt_string.decrypt(new int[]{52531, 73, 73, 82, 84, 74}), new String[0]);
  }

  /**
   * tenantId and continueUrl may be null. A failed precondition throws from Preconditions before
   * the object can be used.
   */
  public zzagy(EmailAuthCredential credential, String tenantId, String continueUrl) {
    this.zzd = Preconditions.checkNotNull(credential);
    this.zzb = Preconditions.checkNotEmpty(credential.zzc());
    this.zzc = Preconditions.checkNotEmpty(credential.zze());
    this.zze = tenantId;
    this.zzf = continueUrl;
  }

  @Override
  public final String zza() throws JSONException {
    String codeUrlValue = null;
    String oobCode;
    // parseLink can return null. In that case oobCode and codeUrlValue both stay null, and neither
    // key is written.
    ActionCodeUrl actionCodeUrl = ActionCodeUrl.parseLink(this.zzc);
    if (actionCodeUrl != null) {
      oobCode = actionCodeUrl.getCode();
    } else {
      oobCode = null;
    }
    if (actionCodeUrl != null) {
      codeUrlValue = actionCodeUrl.zza();
    }
    JSONObject jsonObject = new JSONObject();
    // Always present, because the constructor guaranteed it is non-empty.
    jsonObject.put(decrypt_string.decrypt(new int[]{1391, 10, 2, 14, 6, 3}), this.zzb);
    if (oobCode != null) {
      jsonObject.put(decrypt_string.decrypt(new int[]{38512, 31, 31, 18, 51, 31, 20, 21}), oobCode);
    }
    if (codeUrlValue != null) {
      jsonObject.put(decrypt_string.decrypt(new int[]{7442, 102, 119, 124, 115, 124, 102, 91, 118}), codeUrlValue);
    }
    String tenantId = this.zze;
    if (tenantId != null) {
      jsonObject.put(decrypt_string.decrypt(new int[]{12591, 70, 75, 123, 64, 68, 74, 65}), tenantId);
    }
    String continueUrl = this.zzf;
    if (continueUrl != null) {
      // With a continue URL, zzajl.zza receives the object, a key and the URL. Otherwise the
      // one-argument zzajl.zza is applied to the object.
      zzajl.zza(jsonObject, decrypt_string.decrypt(new int[]{42668, 207, 205, 220, 216, 207, 196, 205, 254, 201, 223, 220}), continueUrl);
    } else {
      zzajl.zza(jsonObject);
    }
    return jsonObject.toString();
  }

  public final EmailAuthCredential zzb() {
    return zzd;
  }

  public final String zzc() {
    return zzf;
  }
}
