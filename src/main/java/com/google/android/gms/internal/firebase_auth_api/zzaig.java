/*
 * Parses a JSON response into a token, a second string, a status string and an optional nested
 * zzahz record. The status string is chosen from six fixed strings, first by an integer code and
 * then by a string field. The parser mutates and returns this instance, and the presence checks
 * read the fields it set.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzaig implements zzafa {
   private static final String zza = "zzaig";
   private String zzb;
   private String zzc;
   private String zzd;
   private zzahz zze;

   /**
    * Each call overwrites zzb, zzc and zzd, but zze only changes when the nested key is present,
    * so reusing an instance can keep a record from an earlier parse.
    */
   private final zzaig zzb(String json) throws zzaco {
      String objectKey = decrypt_string.decrypt(new int[]{31392, 205, 198, 193, 233, 206, 198, 207});

      try {
         JSONObject object = new JSONObject(json);
         String key = decrypt_string.decrypt(new int[]{11139, 230, 238, 226, 234, 239});
         this.zzb = Strings.emptyToNull(object.optString(key));
         key = decrypt_string.decrypt(new int[]{13599, 113, 122, 104, 90, 114, 126, 118, 115});
         this.zzc = Strings.emptyToNull(object.optString(key));
         key = decrypt_string.decrypt(new int[]{19407, 189, 170, 190, 155, 182, 191, 170});
         // optInt gives 0 when the key is missing or not numeric, and 0 matches no case, so that
         // case leads to the string fallback below.
         int code = object.optInt(key);
         String valueForCode8 = decrypt_string.decrypt(new int[]{45279, 141, 154, 137, 154, 141, 139, 128, 140, 154, 156, 144, 145, 155, 128, 153, 158, 156, 139, 144, 141, 128, 158, 155, 155, 150, 139, 150, 144, 145});
         String valueForCode7 = decrypt_string.decrypt(new int[]{505, 175, 188, 171, 176, 191, 160, 166, 184, 183, 189, 166, 186, 177, 184, 183, 190, 188, 166, 188, 180, 184, 176, 181});
         String valueForCode6 = decrypt_string.decrypt(new int[]{40911, 138, 130, 142, 134, 131, 144, 156, 134, 136, 129, 134, 129});
         String valueForCode5 = decrypt_string.decrypt(new int[]{24046, 188, 171, 173, 161, 184, 171, 188, 177, 171, 163, 175, 167, 162});
         String valueForCode4 = decrypt_string.decrypt(new int[]{18538, 60, 47, 56, 35, 44, 51, 53, 47, 39, 43, 35, 38});
         String valueForCode1 = decrypt_string.decrypt(new int[]{56715, 219, 202, 216, 216, 220, 196, 217, 207, 212, 217, 206, 216, 206, 223});
         String value = null;
         // Codes 1 and 4 to 8 map to a fixed string. Any other code, for example 2, leaves value
         // null.
         switch(code) {
         case 1:
            value = valueForCode1;
            break;
         case 4:
            value = valueForCode4;
            break;
         case 5:
            value = valueForCode5;
            break;
         case 6:
            value = valueForCode6;
            break;
         case 7:
            value = valueForCode7;
            break;
         case 8:
            value = valueForCode8;
            break;
         default:
            break;
         }

         this.zzd = value;
         if (TextUtils.isEmpty(value)) {
            // fall back to the string field, accepting only the known values
            key = decrypt_string.decrypt(new int[]{7848, 218, 205, 217, 221, 205, 219, 220, 252, 209, 216, 205});
            String name = object.optString(key);
            int index = -1;
            // Each hashCode case is paired with one constant and then confirmed with equals,
            // because different strings can share a hash. A hash match whose equals fails leaves
            // index at -1.
            switch(name.hashCode()) {
            case -1874510116:
               if (name.equals(valueForCode8)) {
                  index = 5;
               }
               break;
            case -1452371317:
               if (name.equals(valueForCode1)) {
                  index = 1;
               }
               break;
            case -1341836234:
               if (name.equals(valueForCode4)) {
                  index = 0;
               }
               break;
            case -1099157829:
               if (name.equals(valueForCode7)) {
                  index = 3;
               }
               break;
            case 870738373:
               if (name.equals(valueForCode6)) {
                  index = 2;
               }
               break;
            case 970484929:
               if (name.equals(valueForCode5)) {
                  index = 4;
               }
               break;
            default:
               break;
            }

            // Only a name equal to one of the six constants survives. A missing key gives "" from
            // optString, which matches none, so zzd becomes null.
            this.zzd = index != 0 && index != 1 && index != 2 && index != 3 && index != 4 && index != 5 ? null : name;
         }

         if (object.has(objectKey)) {
            // If the value under this key is not a JSON object, optJSONObject returns null and
            // zzahz.zza throws NullPointerException, which the catch below turns into zzaco.
            this.zze = zzahz.zza(object.optJSONObject(objectKey));
         }

         return this;
      } catch (NullPointerException | JSONException e) {
         // Both NullPointerException and JSONException are passed to zzajl.zza with the class tag
         // and the raw JSON, and whatever it returns is thrown as zzaco.
         throw zzajl.zza(e, zza, json);
      }
   }

   @Override
   public final zzafa zza(String json) throws zzaco {
      return this.zzb(json);
   }

   public final zzahz zza() {
      return this.zze;
   }

   public final String zzb() {
      return this.zzb;
   }

   public final String zzc() {
      return this.zzc;
   }

   public final String zzd() {
      return this.zzd;
   }

   /**
    * True when the first string field was non-empty in the last parse, since emptyToNull stores an
    * empty value as null.
    */
   public final boolean zze() {
      return this.zzb != null;
   }

   public final boolean zzf() {
      boolean present;
      if (this.zze != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean zzg() {
      boolean present;
      if (this.zzc != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * True only when a known status string was found, either from the integer code or from the
    * validated string field.
    */
   public final boolean zzh() {
      return this.zzd != null;
   }
}
