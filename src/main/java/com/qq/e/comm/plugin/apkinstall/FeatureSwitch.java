/*
 * Static switches that decide whether install features apply to an ad, reading integers from the
 * plugin store, ConfigCache and UrlConfig. The counts are cached in static fields after the first
 * positive read, and the blocked-id set is built once; none of these fields is synchronized.
 * checkAllowed, isAllowedFor and isReadyFor all end in checkLimit, which passes everything unless
 * ApkStatus marks the callee restricted.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FeatureSwitch {
  /**
   * Both cached counts treat zero or less as not loaded, so a stored value of zero or below is
   * read again on every call.
   */
  private static int maxCount;
  private static int defaultLimit;

  private static Set<String> blockedIds;

  public static int getMaxCount() {
    if (maxCount <= 0) {
     maxCount = PluginManager.getInstance().getStore()
          .getInt(decrypt_string.decrypt(new int[]{23159, 20, 5, 3, 24}), 8);
     // values above 10000 refer to a remote config entry
     if (maxCount > 10000) {
       // Example: a stored 10001 becomes the UrlConfig key "10001", with 8 as the default.
       maxCount = UrlConfig.getInstance().getInt(String.valueOf(maxCount), 8);
     }
    }
    return maxCount;
  }

  /**
   * Appends a separator and the ad's meta suffix to the key. The suffixed value is used only when
   * it is greater than defVal; otherwise the plain key is read. With defVal 0, a suffixed 0 or a
   * negative value falls back to the plain key.
   */
  private static int getConfigValue(AdInfo2 info, String key, int defVal) {
    String newkey = key + decrypt_string.decrypt(new int[]{50288, 47}) + info.getMetaInfo().suffix;
    int value = PluginManager.getInstance().getStore().getInt(newkey, info.getTraceToken(), defVal);
    if (value > defVal) {
      return value;
    }
    return PluginManager.getInstance().getStore().getInt(key, info.getTraceToken(), defVal);
  }

  public static boolean isBlocked(int pkgId) {
    // Built once from a delimited store string. Ids are compared as decimal strings, so pkgId 42
    // matches only an entry that is exactly "42".
    if (blockedIds == null) {
      blockedIds = new HashSet<>(Arrays.asList(PluginManager.getInstance().getStore()
          .getString(decrypt_string.decrypt(new int[]{11975, 164, 179, 166, 152, 164, 174, 163, 180, 176}), decrypt_string.decrypt(new int[]{42882, 179, 178, 178, 186, 174, 176, 178, 178, 186}))
          .split(decrypt_string.decrypt(new int[]{32901, 169}))));
    }

    return blockedIds.contains(String.valueOf(pkgId));
  }

  public static boolean isAllowed(AdInfo2 info) {
    if (info.getMetaInfo().isEnabled()) {
      return true;
    }
    String token = info.getTraceToken();
    // Reached only when the meta info is not enabled, and passes only if the ConfigCache value is
    // exactly 1.
    return ConfigCache.getInt4(decrypt_string.decrypt(new int[]{1190, 197, 210, 199, 249, 194, 197, 209, 199, 207}), token, 0) == 1;
  }

  public static boolean isAllowedFor(AdInfo2 info, int calleeId) {

    String token = info.getTraceToken();
    boolean isFlagOn = ConfigCache.getInt4(decrypt_string.decrypt(new int[]{32089, 53, 41, 6, 61, 58, 46, 56, 48}), token, 0) == 1;
    return isFlagOn && checkLimit(info, calleeId);
  }

  /**
   * useFlag inserts the isAllowed check between isSupported and checkLimit; both paths stop at the
   * first false.
   */
  public static boolean checkAllowed(AdInfo2 info, boolean useFlag, int calleeId) {
    if (useFlag) {
      return info.isSupported() && isAllowed(info) && checkLimit(info, calleeId);
    }
    return info.isSupported() && checkLimit(info, calleeId);
  }

  public static int getDefaultLimit() {
    if (defaultLimit <= 0) {
      defaultLimit = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{56293, 151, 151, 145, 138}), 4);
    }
    return defaultLimit;
  }

  public static boolean isEnabledFor(AdInfo2 info) {
    // A nonzero first value decides on its own, so 2 gives false. Only 0 falls through to the
    // second key, and only a final value of 1 enables the feature.
    int value = getConfigValue(info, decrypt_string.decrypt(new int[]{20429, 190, 166, 169, 172, 164, 190, 185, 172}), 0);
    if (value == 0) {
      value = getConfigValue(info, decrypt_string.decrypt(new int[]{19681, 146, 138, 139, 128, 136, 146, 149, 128}), 0);
    }
    return value == 1;
  }

  private static boolean checkLimit(AdInfo2 ad, int calleeId) {
    if (!ApkStatus.isRestricted(calleeId)) {
      return true;
    }
    String token = ad == null ? null : ad.getTraceToken();
    // A store value of 10000 or more is used as a per-slot UrlConfig key, whose value must be 1; a
    // smaller value must itself be 1. With a null ad the token is null and the UrlConfig path is
    // skipped, so a large value returns false.
    int value = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{12081, 88, 82, 70, 80, 88}), token, 0);
    if (ad != null && value >= 10000) {
      return UrlConfig.getInstance().getInt(ad.getSlotId(), String.valueOf(value), 0) == 1;
    }
    return value == 1;
  }

  public static boolean isFlagOn(AdInfo2 ad) {
    return getConfigValue(ad, decrypt_string.decrypt(new int[]{8084, 231, 255, 254, 245, 253, 231, 224, 245}), 0) == 1;
  }

  public static boolean isReadyFor(AdInfo2 info, int calleeId) {
    return info.isSupported() && checkLimit(info, calleeId);
  }
}
