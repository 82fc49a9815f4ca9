/*
 * Decides whether ads are shown, using values from the plugin settings store. It reads a numeric
 * code per key, which is looked up again in the URL config when it is large. It checks a per-hour
 * quota against a random bucket that stays fixed for the process, and checks per-ad time windows
 * whose parsed form is cached under a key built from the ad's landing URL. The eligibility methods
 * combine three tests: the cached code, the ad's count against a per-position threshold, and the
 * time-window check. The type names, quota ranges and ratio are each loaded lazily on first use
 * and then kept in static fields.
 */
package com.qq.e.comm.plugin.util.throttle;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.Range2;
import com.qq.ads.comm.plugin.util.TimeWindowUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AdFrequencyPolicy {
  private static Map<Integer, String> typeNames;
  private static volatile String[] timeRanges;
  public static Double cachedRatio;
  /**
   * Bucket is 0 to 99, drawn once per process, so every quota check in this process compares
   * against the same number.
   */
  private static int randomBucket = new Random(System.currentTimeMillis()).nextInt(100);
  private static Integer lastValue;
  private static final Map<String, List<Range2>> cacheByKey = new ConcurrentHashMap<String, List<Range2>>();

  /**
   * A value read from the store is returned as is when below 10000. Otherwise its decimal text
   * becomes a URL config key; for example, a stored 10005 reads key "10005" with default 0.
   */
  public static int getCachedCode(String s) {
    Integer result;
    int value;
    if ((value = PluginManager.getInstance().getStore().getInt(s, 0)) < 10000) {
      result = value;
    } else {
      // Values of 10000 and above are looked up again as a key in the URL config
      result = UrlConfig.getInstance().getInt(String.valueOf(value), 0);
    }
    lastValue = result;
    return result;
  }
  /**
   * The check is repeated under the lock because isWithinTimeQuota tests for null without it. An
   * empty setting stores an empty array so later calls skip loading. If split throws, the field
   * stays null and a later call tries again.
   */
  private static synchronized void loadTimeRanges() {
      if (timeRanges == null) {
        SettingsStore settingsStore = PluginManager.getInstance().getStore();
        String sf = decrypt_string.decrypt(new int[]{11510, 151, 146, 146, 132, 131, 134, 146});
        String s = settingsStore.getStringOrNull(sf);
        if (TextUtils.isEmpty(s)) {
          timeRanges = new String[0];
          return;
        }
        try {
          timeRanges = s.split(decrypt_string.decrypt(new int[]{28091, 151}));
        } catch (Exception e) {
        }
      }
  }
  /**
   * Each entry holds a start hour, an end hour and a quota; hours are inclusive. The first entry
   * whose hours contain the current hour decides the result. A parse error anywhere makes the
   * result false.
   */
  public static boolean isWithinTimeQuota() {
    String delimiter = decrypt_string.decrypt(new int[]{25660, 17});
    if (timeRanges == null) {
      loadTimeRanges();
    }
    if (timeRanges == null || timeRanges.length <= 0) {
      return false;
    }
    try {
      String[] timeRanges2 = AdFrequencyPolicy.timeRanges;
      Date nowDate = new Date();
      int hh = nowDate.getHours();
      int mm = nowDate.getMinutes();
      for (String range : timeRanges2) {
        int dashPos = range.indexOf(delimiter);
        int sepPos = range.indexOf(decrypt_string.decrypt(new int[]{63114, 176}));
        // indexOf gives -1 when a separator is absent, and 0 means an empty start hour, so both
        // cases skip the entry.
        if (dashPos <= 0 || sepPos <= 0) {
          continue;
        }

        int start = Integer.parseInt(range.substring(0, dashPos));
        int end = Integer.parseInt(range.substring(dashPos + 1, sepPos));
        if (hh >= start && hh <= end) {
          String quota = range.substring(sepPos + 1);
          int quotaSep = quota.indexOf(delimiter);
          int quotaValue;
          if (quotaSep > 0) {
            int sMin = Integer.parseInt(quota.substring(0, quotaSep));
            int sMax = Integer.parseInt(quota.substring(quotaSep + 1));
            // Interpolate the quota linearly over the minutes elapsed in the matching hour range
            int mins = (hh - start) * 60 + mm;
            // The end hour counts in full. For start 8, end 9 at 8:30 with min 10 and max 50, mins
            // is 30 and totalMins is 120, so the quota is 40*30/120+10 = 20 after integer
            // division.
            int totalMins = (end - start + 1) * 60;
            quotaValue = (sMax - sMin) * mins / totalMins + sMin;
          } else {
            quotaValue = Integer.parseInt(quota);
          }

          // The comparison is strict, so a quota of 0 never passes and a quota of 100 always
          // passes.
          return quotaValue > randomBucket;
        }
      }
      return false;
    } catch (Exception e) {
      Logger2.debug(e.getMessage());
    }
    return false;
  }
  /**
   * An unmapped code, including the default 0, gives null, which buildUrlParams then leaves out.
   */
  public static String getTypeName(String s) {
    if (typeNames == null) {
      typeNames = new HashMap<>();
      typeNames.put(1, decrypt_string.decrypt(new int[]{865, 35, 32, 50, 36}));
      typeNames.put(2, decrypt_string.decrypt(new int[]{45668, 37, 37}));
      typeNames.put(3, decrypt_string.decrypt(new int[]{41654, 247, 244}));
      typeNames.put(4, decrypt_string.decrypt(new int[]{52923, 250, 248}));
      typeNames.put(5, decrypt_string.decrypt(new int[]{17509, 36, 33}));
      typeNames.put(6, decrypt_string.decrypt(new int[]{13029, 164, 160}));
      typeNames.put(100, decrypt_string.decrypt(new int[]{20932, 133, 156}));
      typeNames.put(101, decrypt_string.decrypt(new int[]{20152, 249, 225}));
      typeNames.put(102, decrypt_string.decrypt(new int[]{4443, 26, 1}));
    }
    return typeNames.get(getCachedCode(s));
  }

  /**
   * An interval of 0 returns the value unchanged and avoids dividing by zero. With the default
   * ratio 20 and interval 4, the cap is 5.0, so 7.0 becomes 5.0.
   */
  public static double clampByRatio(double val, int interval) {
    if(interval == 0) {
      return val;
    }
    if (cachedRatio == null) {
      double ratio = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{27526, 245, 242, 226, 226}), 20);
      cachedRatio = ratio * 1.0D;
    }
    return Math.min(val, cachedRatio/interval);

  }

  /**
   * The output starts with the delimiter and the type code, then the optional type45 and the type
   * name, each added only when not empty.
   */
  public static String buildUrlParams(String type45, AdType adType) {
    String delimiter = decrypt_string.decrypt(new int[]{36509, 194});
    StringBuilder sb = new StringBuilder(delimiter);
    sb.append(adType.getTypeCode());
    if (!TextUtils.isEmpty(type45)) {
      sb.append(delimiter);
      sb.append(type45);
    }
    String typeName = getTypeName(decrypt_string.decrypt(new int[]{33598, 72, 93, 76, 80}));
    if (!TextUtils.isEmpty(typeName)) {
      sb.append(decrypt_string.decrypt(new int[]{64059, 100, 126, 99, 107, 100}));
      sb.append(typeName);
    }
    return sb.toString();
  }

  public static boolean isZero(double d) {
    return d == 0.0D;
  }

  public static boolean isFraction(double x) {
    return x > 0.0D && x < 1.0D;
  }
  /**
   * The url field is read directly from the landing info, so that object must be present.
   */
  public static String buildKey(AdInfo2 ad, String base) {
    return base + decrypt_string.decrypt(new int[]{8527, 16}) + ad.getLandingInfo().url;
  }

  /**
   * A setting specific to the landing URL wins; when it is empty, the plain base key is read with
   * the given default.
   */
  public static String getConfigString(AdInfo2 ad, String baseKey, String defaultVal) {
    String key = buildKey(ad, baseKey);
    String val = PluginManager.getInstance().getStore().getString(key, ad.getPosId(), decrypt_string.decrypt(new int[]{52736}));
    if (!TextUtils.isEmpty(val)) {
      return val;
    }
    return PluginManager.getInstance().getStore().getString(baseKey, ad.getPosId(), defaultVal);
  }
  private static int getIntSetting(AdInfo2 ad) {
    String posId = ad.getPosId();
    ResponseWrapper resp = ad.getResponse();
    return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{52640, 211, 204, 196, 196}), posId, 0, resp);
  }
  /**
   * Parsed ranges are cached per ad key and not reread, so later setting changes are not seen for
   * that key. An empty list means no restriction and gives true.
   */
  public static boolean isWithinFrequency(AdInfo2 ad) {
    String baseKey = decrypt_string.decrypt(new int[]{51343, 249, 238, 251, 230, 226, 234});
    String cacheKey = buildKey(ad, baseKey);
    List<Range2> ranges = cacheByKey.get(cacheKey);
    if (ranges == null) {
      String configValue = getConfigString(ad, baseKey, decrypt_string.decrypt(new int[]{43724, 252, 246, 252, 252, 225, 254, 255, 246, 249, 245}));
      ranges = TimeWindowUtil.parseTimeRanges(configValue);
      cacheByKey.put(cacheKey, ranges);
    }
    if (ranges.size() <= 0) {
      return true;
    }
    return TimeWindowUtil.isNowInAnyRange(ranges);
  }
  /**
   * The code test runs first and short-circuits the rest. The threshold defaults to 0, so when it
   * is unset any count of zero or more passes.
   */
  public static boolean isEligibleForType4Or5(AdInfo2 ad) {
    String key = decrypt_string.decrypt(new int[]{65438, 232, 253, 236, 238});
    int code = getCachedCode(key);
    return (code == 4 || code == 5) && ad.getCount() >= getIntSetting(ad) && isWithinFrequency(ad);
  }

  public static boolean isEligibleForType3Or5Or6(AdInfo2 ad) {
    String key = decrypt_string.decrypt(new int[]{11552, 86, 67, 82, 80});
    int code = getCachedCode(key);
    return (code == 3 || code == 5 || code == 6) && ad.getCount() >= getIntSetting(ad) && isWithinFrequency(ad);
  }

  public static boolean isEligibleForType6(AdInfo2 ad) {
    String key = decrypt_string.decrypt(new int[]{15079, 145, 132, 149, 151});
    return getCachedCode(key) == 6 && ad.getCount() >= getIntSetting(ad) && isWithinFrequency(ad);
  }
}
