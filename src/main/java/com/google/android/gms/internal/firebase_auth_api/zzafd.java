/*
 * Turns the library version reported by LibraryVersion into one integer and formats it as a string
 * for zzafc. The zza() factory reads the raw version, or uses a built-in default when that is
 * empty or equals one specific sentinel. The private zza splits it with a zzt separator; one part
 * is parsed whole, three or more become major*1000000 + minor*1000 + patch, and any other count or
 * a parse error gives -1. zzb() inserts the number into a fixed format string.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.LibraryVersion;

import java.util.List;

public final class zzafd {

  /**
   * Packed version number, or -1 when parsing failed.
   */
  private final int zza;

  private zzafd(String version) {
    this.zza = zza(version);
  }

  private static int zza(String version) {
    String versionSplitString = decrypt_string.decrypt(new int[] {
        9842, 41, 92, 95, 47});
    try {
      List<String> split = zzt.zza(versionSplitString).zza((CharSequence) version);
      // A single part is parsed as the whole version string.
      if (split.size() == 1) {
        return Integer.parseInt(version);
      }

      if (split.size() >= 3) {
        // Parts 19, 2 and 3 give 19*1000000 + 2*1000 + 3 = 19002003. Parts past the third are
        // ignored. A minor of 1000 or more overlaps the major's range, and a major of 2148 or more
        // exceeds int range.
        return 1000000 * Integer.parseInt(split.get(0)) + 1000
            * Integer.parseInt(split.get(1)) + Integer.parseInt(split.get(2));
      }

    } catch (IllegalArgumentException exception) {
      String logTag = decrypt_string.decrypt(new int[]{
              12390, 42, 15, 4, 20, 7, 20, 31, 48, 3, 20, 21, 15, 9, 8, 37,
              9, 8, 18, 7, 15, 8, 3, 20});
      // The message is built only when that level is enabled for the tag.
      if (Log.isLoggable(logTag, Log.DEBUG)) {
        Log.d(logTag, String.format(
                decrypt_string.decrypt(new int[]{
                13443, 213, 230, 241, 240, 234, 236, 237, 163, 224, 236, 231, 230,
                163, 243, 226, 241, 240, 234, 237, 228, 163, 229, 226, 234, 239,
                230, 231, 163, 229, 236, 241, 185, 163, 166, 240, 163, 244, 234,
                247, 235, 163, 230, 251, 224, 230, 243, 247, 234, 236, 237, 163,
                166, 240, 173}), new Object[]{version, exception}));
      }
    }
    // Reached for two parts or after a caught parse failure.
    return -1;
  }

  
  public static zzafd zza() {
    String sdkName = decrypt_string.decrypt(new int[]{
        19269, 35, 44, 55, 32, 39, 36, 54, 32, 104, 36, 48, 117, 117, 49, 45});
    String rawVersion = LibraryVersion.getInstance().getVersion(sdkName);
    String useVersion = decrypt_string.decrypt(new int[]{
        9816, 117, 105});
    // The raw version is used only when it is non-empty and differs from the sentinel; otherwise
    // the default stays.
    if (!TextUtils.isEmpty(rawVersion) && !rawVersion.equals(decrypt_string.decrypt(new int[]{
        14614, 67, 88, 93, 88, 89, 65, 88}))) {
      useVersion = rawVersion;
    }
    return new zzafd(useVersion);
  }

  /**
   * Formats the packed number as a decimal string, so a failed parse yields "-1" within the
   * output.
   */
  public final String zzb() {
    return String.format(decrypt_string.decrypt(new int[] {
            9690, 130, 255, 169}),
            new Object[] {Integer.toString(this.zza)});
  }
}
