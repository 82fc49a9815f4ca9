/*
 * Parses a JSON response into this same instance and keeps one optional string, which zza()
 * returns; JSON and null-pointer failures are wrapped by zzajl into zzaco.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzaij implements zzafa {
   /**
    * Class name handed to zzajl together with the failing input when an error is wrapped.
    */
   private static final String zza = "zzaij";
   private String zzb;

   /**
    * A missing key or an empty value both leave zzb null; malformed JSON is wrapped and rethrown.
    */
   private final zzaij zzb(String json) throws zzaco {
      try {
         JSONObject object = new JSONObject(json);
         String key = decrypt_string.decrypt(new int[]{63632, 227, 245, 227, 227, 249, 255, 254, 217, 254, 246, 255});
         this.zzb = Strings.emptyToNull(object.optString(key, null));
         return this;
      } catch (NullPointerException | JSONException e) {
         throw zzajl.zza(e, zza, json);
      }
   }

   @Override
   public final zzafa zza(String json) throws zzaco {
      // Delegates so callers of the interface get back this mutated instance.
      return this.zzb(json);
   }

   public final String zza() {
      return this.zzb;
   }
}
