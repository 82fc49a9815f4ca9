/*
 * Parses a JSON string into two optional strings held on this instance and returns the instance
 * from zza(String). Both values go through Strings.emptyToNull, so an absent or empty key reads
 * back as null from zza() and zzb().
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzagz implements zzafa {
  private String zzb;

  private String zzc;

  private static final String zza = "zzagz";

  @Override
  public final zzafa zza(String json) throws zzaco {
    return zzb(json);
  }

  private final zzagz zzb(String json) throws zzaco {
    try {
      JSONObject jsonObject = new JSONObject(json);
      // optString without a default returns "" for a missing key, which emptyToNull then turns
      // into null.
      zzb = Strings.emptyToNull(jsonObject.optString(decrypt_string.decrypt(new int[]{51350, 255, 242, 194, 249, 253, 243, 248})));
      zzc = Strings.emptyToNull(jsonObject.optString(decrypt_string.decrypt(new int[]{51227, 105, 126, 125, 105, 126, 104, 115, 79, 116, 112, 126, 117})));
    } catch (JSONException | NullPointerException exception) {
      // Malformed or null input is rethrown as a zzaco built by zzajl.zza from the exception, this
      // class tag and the input.
      throw zzajl.zza(exception, zza, json);
    }
    return this;
  }

  public final String zza() {
    return zzb;
  }

  public final String zzb() {
    return zzc;
  }
}
