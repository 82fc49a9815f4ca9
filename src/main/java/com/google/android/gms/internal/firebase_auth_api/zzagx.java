/*
 * Parses a JSON response string into six fields on this same instance and exposes them through
 * getters. zza(String) hands off to the private parser and returns the filled object, so callers
 * parse first and read the getters afterwards. Before any parse, the getters return null, false or
 * 0, and zzf() returns false.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class zzagx implements zzafa {
  /**
   * Class tag passed to zzajl.zza together with the raw input when a parse failure is turned into
   * the thrown zzaco.
   */
  private static final String zza = "zzagx";

  private String zzb;

  private String zzc;

  private boolean zzd;

  private long zze;

  private List<zzahz> zzf;

  private String zzg;

  @Override
  public final zzafa zza(String json) throws zzaco {
    return zzb(json);
  }

  /**
   * Each opt call carries a default, so absent keys yield null strings, false or 0L instead of
   * errors. Only input that cannot be read as a JSON object, or a null string, ends in the catch.
   */
  private final zzagx zzb(String json) throws zzaco {
    try {
      JSONObject jsonObject = new JSONObject(json);
      // These two values are read but not kept
      jsonObject.optString(decrypt_string.decrypt(new int[]{32326, 42, 41, 37, 39, 42, 15, 34}), null);
      jsonObject.optString(decrypt_string.decrypt(new int[]{9940, 177, 185, 181, 189, 184}), null);
      zzb = jsonObject.optString(decrypt_string.decrypt(new int[]{46078, 151, 154, 170, 145, 149, 155, 144}), null);
      zzc = jsonObject.optString(decrypt_string.decrypt(new int[]{37316, 182, 161, 162, 182, 161, 183, 172, 144, 171, 175, 161, 170}), null);
      zzd = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{40599, 254, 228, 217, 242, 224, 194, 228, 242, 229}), false);
      zze = jsonObject.optLong(decrypt_string.decrypt(new int[]{2553, 156, 129, 137, 144, 139, 156, 138, 176, 151}), 0L);
      // The array lookup yields null when the key is absent; that result goes straight to
      // zzahz.zza.
      zzf = zzahz.zza(jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{40781, 32, 43, 44, 4, 35, 43, 34})));
      zzg = jsonObject.optString(decrypt_string.decrypt(new int[]{16219, 54, 61, 58, 11, 62, 53, 63, 50, 53, 60, 24, 41, 62, 63, 62, 53, 47, 50, 58, 55}), null);
    } catch (JSONException | NullPointerException exception) {
      throw zzajl.zza(exception, zza, json);
    }
    return this;
  }

  public final long zza() {
    return zze;
  }

  public final String zzb() {
    return zzb;
  }

  public final String zzc() {
    return zzg;
  }

  public final String zzd() {
    return zzc;
  }

  public final List<zzahz> zze() {
    return zzf;
  }

  /**
   * True only when zzg holds at least one character; a null or "" value gives false.
   */
  public final boolean zzf() {
    return !TextUtils.isEmpty(zzg);
  }

  public final boolean zzg() {
    return zzd;
  }
}
