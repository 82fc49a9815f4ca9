/*
 * Holds a required token and an optional display name and photo URL, and serializes them into a
 * JSON request body through the zzafb contract. The token is checked non-empty in the constructor,
 * while the other two may be null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzaid implements zzafb {
   private final String zza;
   private final String zzb;
   private final String zzc;

   public zzaid(String idToken, String displayName, String photoUrl) {
      this.zza = Preconditions.checkNotEmpty(idToken);
      this.zzb = displayName;
      this.zzc = photoUrl;
   }

   @Override
   public final String zza() throws JSONException {
      JSONObject object = new JSONObject();
      String value = this.zza;
      object.put(decrypt_string.decrypt(new int[]{8427, 132, 132, 137, 168, 132, 143, 142}), value);
      value = this.zzb;
      // A null name or photo URL is left out of the output entirely, so the JSON carries no key
      // for it rather than an explicit null.
      if (value != null) {
         object.put(decrypt_string.decrypt(new int[]{21657, 247, 252, 238, 201, 248, 234, 234, 238, 246, 235, 253}), value);
      }

      value = this.zzc;
      if (value != null) {
         object.put(decrypt_string.decrypt(new int[]{33051, 111, 126, 117, 122, 117, 111, 82, 127}), value);
      }

      return object.toString();
   }

   public final String zzb() {
      return this.zzb;
   }
}
