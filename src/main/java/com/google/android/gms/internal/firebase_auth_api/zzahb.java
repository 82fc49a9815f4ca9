/*
 * Parses a JSON string into two optional strings on this instance and returns the instance from
 * zza(String). An absent or empty key becomes null, because optString returns "" for a missing key
 * and Strings.emptyToNull maps "" to null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzahb implements zzafa {
  private String zzb;

  private String zzc;

  private static final String zza = "zzahb";

  @Override
  public final zzafa zza(String json) throws zzaco {
    return zzb(json);
  }

  private final zzahb zzb(String json) throws zzaco {
    try {
      JSONObject jsonObject = new JSONObject(json);
      zzb = Strings.emptyToNull(jsonObject.optString(decrypt_string.decrypt(new int[]{48696, 81, 92, 108, 87, 83, 93, 86})));
      zzc = Strings.emptyToNull(jsonObject.optString(decrypt_string.decrypt(new int[]{18158, 156, 139, 136, 156, 139, 157, 134, 186, 129, 133, 139, 128})));
    } catch (JSONException | NullPointerException exception) {
      // Unreadable or null input surfaces as the zzaco that zzajl.zza builds from the exception,
      // the tag and the raw string.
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
