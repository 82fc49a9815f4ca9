/*
 * Serializes five abstract values into a JSON string for zzafb. Instances come from the zzaii
 * builder that zzg returns.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class zzaif implements zzafb {
   public static zzaii zzg() {
      return new zzags();
   }

   @Override
   public final String zza() throws JSONException {
      JSONObject object = new JSONObject();
      String value = this.zzc();
      object.put(decrypt_string.decrypt(new int[]{63820, 37, 40, 24, 35, 39, 41, 34}), value);
      value = this.zzf();
      object.put(decrypt_string.decrypt(new int[]{45080, 108, 119, 115, 125, 118}), value);
      value = this.zzd();
      object.put(decrypt_string.decrypt(new int[]{12581, 85, 87, 74, 83, 76, 65, 64, 87, 108, 65}), value);
      // zzb() must not return null: toString() on it would throw NullPointerException. The other
      // four values may be null, in which case org.json's put removes the key instead of writing
      // null.
      value = this.zzb().toString();
      object.put(decrypt_string.decrypt(new int[]{37242, 14, 21, 17, 31, 20, 46, 3, 10, 31}), value);
      value = this.zze();
      object.put(decrypt_string.decrypt(new int[]{31992, 140, 157, 150, 153, 150, 140, 177, 156}), value);
      return object.toString();
   }

   public abstract zzahh zzb();

   public abstract String zzc();

   public abstract String zzd();

   public abstract String zze();

   public abstract String zzf();
}
