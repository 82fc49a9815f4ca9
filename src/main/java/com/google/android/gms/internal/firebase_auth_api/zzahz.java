/*
 * Reads a user record from JSON into an immutable object, with a second entry point that maps a
 * JSON array to a list of these records. Each string field goes through Strings.emptyToNull, so an
 * absent or empty value is stored as null. A timestamp string is turned into a long through zzaop,
 * and the private constructor decides which combinations of values are accepted.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class zzahz {
   private final String zza;
   private final String zzb;
   private final String zzc;
   private final long zzd;
   private final zzaja zze;

   private zzahz(String uid, String displayName, String photoUrl, long creationTime, zzaja metadata) {
      if (!TextUtils.isEmpty(uid) && metadata != null) {
         // Logs the same message that the exception carries, so the rejection shows in logcat even
         // when a caller swallows the exception.
         String tag = decrypt_string.decrypt(new int[]{15236, 201, 226, 229, 205, 234, 226, 235});
         String message = decrypt_string.decrypt(new int[]{25681, 18, 48, 63, 63, 62, 37, 113, 57, 48, 39, 52, 113, 51, 62, 37, 57, 113, 28, 23, 16, 113, 33, 57, 62, 63, 52, 14, 56, 63, 55, 62, 113, 48, 63, 53, 113, 37, 62, 37, 33, 14, 56, 63, 55, 62});
         Log.e(tag, message);
         throw new IllegalArgumentException(message);
      } else {
         this.zza = uid;
         // Preconditions.checkNotEmpty throws on a null or empty displayName, so a record read
         // from JSON without that value fails here instead of yielding an object with a missing
         // name.
         this.zzb = Preconditions.checkNotEmpty(displayName);
         this.zzc = photoUrl;
         this.zzd = creationTime;
         this.zze = metadata;
      }
   }

   /**
    * Runs the string through two zzaop calls and returns the long result. A ParseException is
    * logged as a warning with the input and yields 0L, so a malformed timestamp never fails the
    * whole record.
    */
   private static long zza(String timestamp) {
      long millis;
      try {
         millis = zzaop.zza(zzaop.zza(timestamp));
      } catch (ParseException e) {
         String prefix = decrypt_string.decrypt(new int[]{51666, 145, 189, 167, 190, 182, 242, 188, 189, 166, 242, 162, 179, 160, 161, 183, 242, 166, 187, 191, 183, 161, 166, 179, 191, 162, 242, 179, 161, 242, 155, 129, 157, 129, 166, 160, 187, 188, 181, 252, 242, 155, 188, 164, 179, 190, 187, 182, 242, 155, 129, 157, 129, 166, 160, 187, 188, 181, 242, 240});
         String message = new StringBuilder(prefix.length() + 1 + String.valueOf(timestamp).length()).append(prefix).append(timestamp).append(decrypt_string.decrypt(new int[]{61292, 78})).toString();
         String tag = decrypt_string.decrypt(new int[]{26705, 28, 55, 48, 24, 63, 55, 62});
         Log.w(tag, message, e);
         millis = 0L;
      }

      return millis;
   }

   public static zzahz zza(JSONObject object) {
      String key = decrypt_string.decrypt(new int[]{35435, 27, 3, 4, 5, 14, 34, 5, 13, 4});
      String uid = Strings.emptyToNull(object.optString(key));
      key = decrypt_string.decrypt(new int[]{48781, 224, 235, 236, 200, 227, 255, 226, 225, 225, 224, 232, 227, 249, 196, 233});
      String displayName = Strings.emptyToNull(object.optString(key));
      key = decrypt_string.decrypt(new int[]{24871, 67, 78, 84, 87, 75, 70, 94, 105, 70, 74, 66});
      String photoUrl = Strings.emptyToNull(object.optString(key));
      key = decrypt_string.decrypt(new int[]{20809, 44, 39, 59, 38, 37, 37, 44, 45, 8, 61});
      // When the key is absent, optString returns the fixed one-character default passed here, and
      // that default is parsed instead. A parse failure still ends as 0L through the catch above.
      long creationTime = zza(object.optString(key, decrypt_string.decrypt(new int[]{18258})));
      zzaja metadata;
      // Only the presence of this key matters. Any non-null value, even an empty object, produces
      // a fresh zzaja, and nothing from the JSON value is copied into it.
      if (object.opt(decrypt_string.decrypt(new int[]{36500, 224, 251, 224, 228, 221, 250, 242, 251})) != null) {
         metadata = new zzaja();
      } else {
         metadata = null;
      }

      zzahz result = new zzahz(uid, displayName, photoUrl, creationTime, metadata);
      key = decrypt_string.decrypt(new int[]{32436, 193, 218, 219, 214, 210, 193, 199, 215, 213, 192, 209, 208, 228, 220, 219, 218, 209, 253, 218, 210, 219});
      object.optString(key);
      return result;
   }

   /**
    * A null or zero-length array yields a new, empty, mutable list. getJSONObject throws
    * JSONException when an element is not an object, and that exception reaches the caller instead
    * of being skipped.
    */
   public static List<zzahz> zza(JSONArray array) throws JSONException {
      if (array != null && array.length() != 0) {
         List<zzahz> list = new ArrayList<>();

         for(int i = 0; i < array.length(); ++i) {
            list.add(zza(array.getJSONObject(i)));
         }

         return list;
      } else {
         return new ArrayList<>();
      }
   }

   public final long zza() {
      return this.zzd;
   }

   public final zzaja zzb() {
      return this.zze;
   }

   public final String zzc() {
      return this.zzc;
   }

   public final String zzd() {
      return this.zzb;
   }

   public final String zze() {
      return this.zza;
   }
}
