/*
 * Parses a JSON array of user entries into a list of zzaic records. Each entry's string fields are
 * read with Strings.emptyToNull, and the list is then held read-only. zza(JSONArray) and the
 * private constructor form the only path that fills the list.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class zzaib {
   /**
    * The public constructor leaves this as an empty mutable ArrayList, while the private one
    * always stores a read-only list.
    */
   private List<zzaic> zza = new ArrayList<>();

   public zzaib() {
   }

   /**
    * An empty input becomes Collections.emptyList(). Otherwise the list is wrapped unmodifiable,
    * so zza() callers cannot add or remove entries, though later changes to the passed list would
    * show through.
    */
   private zzaib(List<zzaic> list) {
      List<zzaic> users;
      if (!list.isEmpty()) {
         users = Collections.unmodifiableList(list);
      } else {
         users = Collections.emptyList();
      }

      this.zza = users;
   }

   /**
    * A null or empty array still returns an instance, holding an empty list rather than null.
    */
   public static zzaib zza(JSONArray array) throws JSONException {
      if (array != null && array.length() != 0) {
         List<zzaic> list = new ArrayList<>();

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.getJSONObject(i);
            zzaic record;
            if (item == null) {
               record = new zzaic();
            } else {
               String key = decrypt_string.decrypt(new int[]{45951, 25, 26, 27, 26, 13, 30, 11, 26, 27, 54, 27});
               String localId = Strings.emptyToNull(item.optString(key));
               key = decrypt_string.decrypt(new int[]{64361, 13, 0, 26, 25, 5, 8, 16, 39, 8, 4, 12});
               String email = Strings.emptyToNull(item.optString(key));
               key = decrypt_string.decrypt(new int[]{19375, 223, 199, 192, 219, 192, 250, 221, 195});
               String photoUrl = Strings.emptyToNull(item.optString(key));
               key = decrypt_string.decrypt(new int[]{3444, 4, 6, 27, 2, 29, 16, 17, 6, 61, 16});
               String displayName = Strings.emptyToNull(item.optString(key));
               key = decrypt_string.decrypt(new int[]{42131, 227, 251, 252, 253, 246, 221, 230, 254, 241, 246, 225});
               String lastSignInAt = Strings.emptyToNull(item.optString(key));
               key = decrypt_string.decrypt(new int[]{3707, 30, 22, 26, 18, 23});
               // null is passed for the token argument, so parsed records get a token only through
               // zzaic.zza(String) afterwards.
               record = new zzaic(localId, email, photoUrl, displayName, null, lastSignInAt, Strings.emptyToNull(item.optString(key)));
            }

            list.add(record);
         }

         return new zzaib(list);
      } else {
         return new zzaib(new ArrayList<>());
      }
   }

   public final List<zzaic> zza() {
      return this.zza;
   }
}
