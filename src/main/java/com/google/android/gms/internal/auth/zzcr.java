package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.common.decrypt_string;

/**
 * Cache for a Uri that is built once and reused afterwards.
 */
public final class zzcr {
  private static final ArrayMap<String, Uri> zza = new ArrayMap<>();

  public static Uri zza(String authority) {
    // Access to the map happens under the class lock because ArrayMap does not synchronize itself.
    synchronized (zzcr.class) {
      ArrayMap<String, Uri> arrayMap = zza;

      // The key is a fixed string, so the Uri is parsed on the first call and the same instance is
      // returned afterwards.
      Uri returnValue = arrayMap.get(decrypt_string.decrypt(new int[]{16655, 108, 96, 98, 33, 104, 96, 96, 104, 99, 106, 33, 110, 97, 107, 125, 96, 102, 107, 33, 104, 98, 124, 33, 110, 122, 123, 103, 80, 110, 108, 108, 96, 122, 97, 123}));
      if (returnValue != null) {
        return returnValue;
      }

      // The last segment goes through Uri.encode, so reserved characters in it are escaped in the
      // path.
      Uri result =
          Uri.parse(
              decrypt_string.decrypt(new int[]{43849, 42, 38, 39, 61, 44, 39, 61, 115, 102, 102, 42, 38, 36, 103, 46, 38, 38, 46, 37, 44, 103, 40, 39, 45, 59, 38, 32, 45, 103, 46, 36, 58, 103, 57, 33, 44, 39, 38, 61, 48, 57, 44, 102}) +
                  Uri.encode(decrypt_string.decrypt(new int[]{49183, 124, 112, 114, 49, 120, 112, 112, 120, 115, 122, 49, 126, 113, 123, 109, 112, 118, 123, 49, 120, 114, 108, 49, 126, 106, 107, 119, 64, 126, 124, 124, 112, 106, 113, 107})));

      arrayMap.put(decrypt_string.decrypt(new int[]{13118, 93, 81, 83, 16, 89, 81, 81, 89, 82, 91, 16, 95, 80, 90, 76, 81, 87, 90, 16, 89, 83, 77, 16, 95, 75, 74, 86, 97, 95, 93, 93, 81, 75, 80, 74}), result);

      return result;
    }
  }
}
