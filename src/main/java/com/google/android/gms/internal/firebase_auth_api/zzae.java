package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

final class zzae {
   /**
    * Returns value unchanged when it is zero or more. A negative value throws
    * IllegalArgumentException whose message is name, a fixed text, then the value.
    */
   static int zza(int value, String name) {
      if (value < 0) {
         String suffix = decrypt_string.decrypt(new int[]{15946, 106, 41, 43, 36, 36, 37, 62, 106, 40, 47, 106, 36, 47, 45, 43, 62, 35, 60, 47, 106, 40, 63, 62, 106, 61, 43, 57, 112, 106});
         throw new IllegalArgumentException(name + suffix + value);
      } else {
         return value;
      }
   }

   /**
    * first is checked before second. The exception message prints the other argument through
    * String.valueOf, which gives "null" for null.
    */
   static void zza(Object first, Object second) {
      if (first == null) {
         String description = String.valueOf(second);
         throw new NullPointerException(new StringBuilder(decrypt_string.decrypt(new int[]{45107, 93, 70, 95, 95, 19, 88, 86, 74, 19, 90, 93, 19, 86, 93, 71, 65, 74, 9, 19, 93, 70, 95, 95, 14})).append(description).toString());
      } else if (second == null) {
         String description = String.valueOf(first);
         throw new NullPointerException(new StringBuilder(decrypt_string.decrypt(new int[]{51968, 110, 117, 108, 108, 32, 118, 97, 108, 117, 101, 32, 105, 110, 32, 101, 110, 116, 114, 121, 58, 32})).append(description).append(decrypt_string.decrypt(new int[]{54588, 1, 82, 73, 80, 80})).toString());
      }
   }
}
