/*
 * Decides whether a content provider URI may be used by first requiring its authority to equal one
 * fixed string, then checking once that the provider for that authority resolves to a fixed
 * package carrying a system-app flag. The boolean outcome is cached in the static zza, guarded by
 * double-checked locking on zzb, so package lookups run at most once per process while later calls
 * just read the cache. A mismatched authority logs an error and returns false without touching the
 * cache.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;

/** Helper for checking if we are talking to a trusted ContentProvider. */
public final class zzcq {
  private static final Object zzb = new Object();

  /**
   * Starts empty; once set it holds the Boolean outcome, and zzb() reports whether that has
   * happened.
   */
  static volatile zzdh zza = zzdh.zzc();

  public static boolean zza(Context context, Uri uri) {
    String authority = uri.getAuthority();
    // A null authority fails this equals check and is logged as "null" through String.valueOf.
    if (!decrypt_string.decrypt(new int[]{2846, 125, 113, 115, 48, 121, 113, 113, 121, 114, 123, 48, 127, 112, 122, 108, 113, 119, 122, 48, 121, 115, 109, 48, 110, 118, 123, 112, 113, 106, 103, 110, 123}).equals(authority)) {
      Log.e(decrypt_string
              .decrypt(new int[]{18668, 188, 132, 137, 130, 131, 152, 149, 156, 137, 175, 128, 133, 137, 130, 152, 164, 137, 128, 156, 137, 158}),
          String.valueOf(authority)
              .concat(decrypt_string
                  .decrypt(new int[]{30781, 29, 84, 78, 29, 92, 83, 29, 72, 83, 78, 72, 77, 77, 82, 79, 73, 88, 89, 29, 92, 72, 73, 85, 82, 79, 84, 73, 68, 19, 29, 114, 83, 81, 68, 29, 94, 82, 80, 19, 90, 82, 82, 90, 81, 88, 19, 92, 83, 89, 79, 82, 84, 89, 19, 90, 80, 78, 19, 77, 85, 88, 83, 82, 73, 68, 77, 88, 29, 92, 72, 73, 85, 82, 79, 84, 73, 68, 29, 84, 78, 29, 78, 72, 77, 77, 82, 79, 73, 88, 89, 19})));
      return false;
    }
    // Unlocked read of the volatile first, then a recheck under the lock so only one thread
    // performs the lookups.
    if (!zza.zzb()) {
      synchronized (zzb) {
        if (!zza.zzb()) {
          boolean trusted = false;
          boolean providerMatches;
          // When the calling app is that package itself, provider resolution is skipped.
          if (decrypt_string.decrypt(new int[]{17074, 209, 221, 223, 156, 213, 221, 221, 213, 222, 215, 156, 211, 220, 214, 192, 221, 219, 214, 156, 213, 223, 193})
              .equals(context.getPackageName())) {
            providerMatches = true;
          } else {
            // Below Android Q no flags are passed; from Q on, MATCH_DIRECT_BOOT_AUTO is used.
            ProviderInfo providerInfo =
                context.getPackageManager()
                    .resolveContentProvider(
                        decrypt_string
                            .decrypt(new int[]{20778, 73, 69, 71, 4, 77, 69, 69, 77, 70, 79, 4, 75, 68, 78, 88, 69, 67, 78, 4, 77, 71, 89, 4, 90, 66, 79, 68, 69, 94, 83, 90, 79}),
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            ? 0
                            : PackageManager.MATCH_DIRECT_BOOT_AUTO);
            providerMatches =
                providerInfo != null
                    && decrypt_string.decrypt(new int[]{18674, 145, 157, 159, 220, 149, 157, 157, 149, 158, 151, 220, 147, 156, 150, 128, 157, 155, 150, 220, 149, 159, 129})
                        .equals(providerInfo.packageName);
          }
          // The provider's package must also be a system app or an updated system app.
          if (providerMatches) {
            try {
              ApplicationInfo info =
                  context.getPackageManager()
                      .getApplicationInfo(
                          decrypt_string.decrypt(new int[]{16437, 86, 90, 88, 27, 82, 90, 90, 82, 89, 80, 27, 84, 91, 81, 71, 90, 92, 81, 27, 82, 88, 70}),
                          0);
              // Either flag is enough, since any nonzero result of the mask counts.
              if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                trusted = true;
              }
            } catch (PackageManager.NameNotFoundException nameNotFound) {}
          }
          // False is cached too, so a failed check is never retried.
          zza = zzdh.zzd(trusted);
        } else {
          // Another thread filled the cache while this one waited for the lock.
          return (Boolean) zza.zza();
        }
      }
    }
    return (Boolean) zza.zza();
  }
}
