package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzcc;
import com.google.android.gms.internal.auth.zzci;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper for loading the configuration file at runtime.
 */
public final class zzcp {

  private zzcp() {}

  /**
   * Cached result, lazily loaded from a file if present.
   */
  private static volatile zzdh zza;

  /**
   * Load the configuration stored in a file.
   *
   * <p>Stores the result in memory, so future calls will immediately return this value.
   *
   * @return the configuration read from the file, or an empty result if the file does not exist
   *     or the build does not qualify.
   */
  public static zzdh zza(Context context) {
    // The whole load runs under the class lock, so only one thread reads the file and every caller
    // gets the same cached zzdh.
    synchronized (zzcp.class) {
      if (zza == null) {
        // Only certain build types are allowed to read the file.
        if (!(Build.TYPE.equals(decrypt_string.decrypt(new int[]{31724, 137, 130, 139}))
            || Build.TYPE.equals(decrypt_string
                .decrypt(new int[]{32747, 158, 152, 142, 153, 143, 142, 137, 158, 140})))) {
          // The empty result is cached, so later calls return it without repeating the build
          // checks.
          zza = zzdh.zzc();
          return zza;
        }
        // Only certain build tags are allowed to read the file.
        if (!(Build.TAGS.contains(decrypt_string
                .decrypt(new int[]{13756, 216, 217, 202, 145, 215, 217, 197, 207}))
            || Build.TAGS.contains(decrypt_string
                .decrypt(new int[]{28976, 68, 85, 67, 68, 29, 91, 85, 73, 67})))) {
          zza = zzdh.zzc();
          return zza;
        }
        // If the context supports device protected storage, it needs to be used to read files
        // during early boot.
        if (zzcc.zzb() && !context.isDeviceProtectedStorage()) {
          // From here on, the directory and file lookups go through the device protected context.
          context = context.createDeviceProtectedStorageContext();
        }
        // Disable StrictMode to avoid a violation notice in console logs.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        // The finally block restores the previous thread policy even when loading throws.
        try {
          // Disable strict mode for writes as well.
          StrictMode.allowThreadDiskWrites();
          File file;
          try {
            file =
                new File(
                    context.getDir(decrypt_string
                            .decrypt(new int[]{38554, 234, 242, 255, 244, 245, 238, 227, 234, 255, 197, 242, 255, 232, 247, 255, 238, 243, 249}), Context.MODE_PRIVATE),
                    decrypt_string
                        .decrypt(new int[]{64500, 155, 130, 145, 134, 134, 157, 144, 145, 135, 218, 128, 140, 128}));
          } catch (RuntimeException e) {
            // If the directory cannot be resolved, the error is logged and the file is treated as
            // absent, so an empty result is cached.
            file = null;
            Log.e(decrypt_string
                    .decrypt(new int[]{401, 217, 244, 227, 252, 244, 229, 248, 242, 215, 248, 253, 244, 222, 231, 244, 227, 227, 248, 245, 244, 226}),
                decrypt_string
                    .decrypt(new int[]{42828, 34, 35, 108, 40, 45, 56, 45, 108, 40, 37, 62}), e);
          }
          zzdh optionalConfigFile;
          if (file != null && file.exists()) {
            optionalConfigFile = zzdh.zzd(file);
          } else {
            optionalConfigFile = zzdh.zzc();
          }
          // A missing file also caches an empty result. After that, zza is never null, and a file
          // created later is not seen in this process.
          if (!optionalConfigFile.zzb()) {
            zza = zzdh.zzc();
          } else {
            File configFile = (File) optionalConfigFile.zza();
            try {
              BufferedReader reader =
                  new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));
              zzci configMap;
              try {
                // Perform all desired file IO while the file is opened.
                SimpleArrayMap<String, SimpleArrayMap<String, String>> configValuesByPackage =
                    new SimpleArrayMap<>();
                Map<String, String> cachedValues = new HashMap<>();
                String line;
                while ((line = reader.readLine()) != null) {
                  String[] split =
                      line.split(decrypt_string.decrypt(new int[]{55623, 103}), 3);
                  if (split.length != 3) {
                    Log.e(decrypt_string.decrypt(new int[]{59524, 204, 225, 246, 233, 225, 240, 237, 231, 194, 237, 232, 225, 203, 242, 225, 246, 246, 237, 224, 225, 247}),
                        new StringBuilder().append(decrypt_string.decrypt(new int[]{38579, 250, 221, 197, 210, 223, 218, 215, 137, 147})).append(line).toString());
                  } else {
                    String packageNameStr = new String(split[0]);
                    String flagNameStr = Uri.decode(new String(split[1]));
                    // Decoded values are cached by their raw text, so repeated raw values across
                    // lines share one decoded string.
                    String sanitizedFlagValue = cachedValues.get(split[2]);
                    if (sanitizedFlagValue == null) {
                      sanitizedFlagValue = new String(split[2]);
                      // Only cache the decoded value if it is shorter than 1024 characters, or if
                      // decoding returned the same instance.
                      String unescapedFlagValue = Uri.decode(sanitizedFlagValue);
                      if (unescapedFlagValue.length() < 1024 || unescapedFlagValue == sanitizedFlagValue) {
                        cachedValues.put(sanitizedFlagValue, unescapedFlagValue);
                      }
                      sanitizedFlagValue = unescapedFlagValue;
                    }
                    SimpleArrayMap<String, String> configValuesByName =
                        configValuesByPackage.get(packageNameStr);
                    if (configValuesByName == null) {
                      configValuesByName = new SimpleArrayMap<>();
                      configValuesByPackage.put(packageNameStr, configValuesByName);
                    }
                    // If the same package and flag name appear again, the later line overwrites
                    // the earlier value.
                    configValuesByName.put(flagNameStr, sanitizedFlagValue);
                  }
                }
                Log.w(decrypt_string.decrypt(new int[]{64322, 10, 39, 48, 47, 39, 54, 43, 33, 4, 43, 46, 39, 13, 52, 39, 48, 48, 43, 38, 39, 49}),
                    new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{62574, 62, 15, 28, 29, 11, 10, 78}))
                        .append(configFile.toString())
                        .append(decrypt_string.decrypt(new int[]{5307, 155, 221, 212, 201, 155, 250, 213, 223, 201, 212, 210, 223, 155, 203, 218, 216, 208, 218, 220, 222, 155}))
                        .append(context.getPackageName())
                        .toString());
                configMap = new zzci(configValuesByPackage);
              } catch (Throwable primary) {
                // The reader is closed on the failure path here and on the success path after the
                // try block. It is closed exactly once either way.
                try {
                  reader.close();
                } catch (Throwable suppressed) {
                  try {
                    // Any failure from close is attached to the original error as suppressed. If
                    // that reflective call fails, it is ignored, and the original error is still
                    // rethrown.
                    Throwable.class
                        .getDeclaredMethod(
                            decrypt_string.decrypt(new int[]{21920, 193, 196, 196, 243, 213, 208, 208, 210, 197, 211, 211, 197, 196}),
                            Throwable.class)
                        .invoke(primary, suppressed);
                  } catch (Exception e) {
                  }
                }
                throw primary;
              }
              reader.close();
              zza = zzdh.zzd(configMap);
            } catch (IOException e) {
              // Open, read and close errors become unchecked. zza stays null, so the next call
              // tries the whole load again.
              throw new RuntimeException(e);
            }
          }
        } finally {
          StrictMode.setThreadPolicy(oldPolicy);
        }
      }
      return zza;
    }
  }
}
