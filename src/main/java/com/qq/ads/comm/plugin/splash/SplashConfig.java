/*
 * Reads splash ad settings from the plugin's settings store and the config cache, applying a
 * default when a value is missing and clamping some values into fixed ranges. Every key is built
 * by a decrypt_string call at the point of use. setTimeout records the requested timeout in a
 * static field that getWaitTime later reads as a flag. setTimeout also loads cachedTimeout once,
 * on its first positive call. reportSplashEvents runs reportExposure and then resets per-ad
 * counters in one ConfigCache commit.
 */
package com.qq.ads.comm.plugin.splash;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

// 开屏配置
public class SplashConfig {
    /**
     * The splash ad type value as a string, used as the app key for every ConfigCache read and
     * edit in this class.
     */
    private static final String appId;
    /**
     * The last value passed to setTimeout, kept even when it is not positive. getWaitTime only
     * checks whether it is nonzero.
     */
    static int timeout;
    /**
     * Lower bound used by setTimeout, loaded from the store on the first positive call. A stored
     * value outside 1..5000 becomes 1500, so once loaded it stays positive and is never reloaded.
     */
    private static int cachedTimeout;

    static {
        appId = String.valueOf(AdType.SPLASH.getValue());
    }
    /**
     * Chooses one of four store keys from the two flags and reads a percentage; for example, a
     * stored 80 gives 0.8. A missing or nonpositive value falls back to 0.95 when z is set, else
     * 0.85 when only z2 is set, else 0.75.
     */
    static double getRatio(boolean z, boolean z2) {
        String storeKey;
        if (z2) {
            storeKey = z ? decrypt_string.decrypt(new int[]{9722, 153, 146, 136, 156, 156, 137, 150}) : decrypt_string.decrypt(new int[]{29431, 148, 159, 133, 155});
        } else {
            storeKey = z ? decrypt_string.decrypt(new int[]{2153, 10, 1, 27, 15, 15, 26}) : decrypt_string.decrypt(new int[]{47440, 51, 56, 34});
        }
        int percent = PluginManager.getInstance().getStore().getInt(storeKey, 0);
        if (percent > 0) {
            return percent / 100.0D;
        }
        if (z) {
            return 0.95D;
        }
        return z2 ? 0.85D : 0.75D;
    }

    /** A splash ad arrived from the server: it counts as loaded from now on. */
    static void onAdLoaded(final NativeAdInfo ad) {
        if (ad != null) {
            ad.setLoaded(true);
        }
    }

    /**
     * Null or expired ads give 0. Otherwise a per-ad value defaulting to 3 is read, and anything
     * outside 0..4 is also replaced by 3, so callers always get 0..4.
     */
    public static int getLoadPolicy(final NativeAdInfo res) {
        if (res == null || res.isExpired()) {
            return 0;
        }
        int loadPolicy = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{33892, 23, 20, 8, 5, 23, 12, 55, 15, 13, 20, 52, 11, 23}), res.getAdId(), 3);
        if (loadPolicy < 0 || loadPolicy > 4) {
            loadPolicy = 3; 
        }
        return loadPolicy;
    }

    /**
     * Reads a per-ad value in seconds from the ad's response, default 5. Any other value is scaled
     * to milliseconds, so 3 gives 3000. A value equal to 5, whether set or defaulted, falls
     * through to a store value already in milliseconds, default 5000.
     */
    static int getLoadTimeout(final AdInfo2 res) {
        final String adId = res.getAdId();
        final int int2 = ConfigCache.getResponseInt(decrypt_string.decrypt(new int[]{32128, 243, 240, 236, 223, 229, 248, 240,
                244, 233, 237, 229, 223, 229, 248, 240}), adId, 5, res.getResponse());
        if (int2 != 5) {
            return int2 * 1000;
        }
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{42279, 84, 87, 75, 120, 66, 95, 87, 83, 78, 74, 66}), adId, 5000);
    }

    /**
     * Per-key expiry in seconds, 7200 when the store has no entry.
     */
    static int getExpireSeconds(final String str) {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{8338, 226, 251, 225}), str, 7200);
    }

    /**
     * Reads an app string holding two integers, a flag mask and a wait time, split on a decrypted
     * separator; both stay -1 until parsed.
     */
    static int getWaitTime(final boolean b, final String s) {
        final String appId = SplashConfig.appId;
        final String string5 = ConfigCache.getAppString(decrypt_string.decrypt(new int[]{1336, 75, 87, 94, 76, 91}), appId, s, decrypt_string.decrypt(new int[]{38180}));
        int int1 = -1;
        int int2 = -1;
        if (!TextUtils.isEmpty(string5)) {
            final String decode = decrypt_string.decrypt(new int[]{1103, 99});
            try {
                // A string with fewer than two parts or a non-numeric part throws. The error is
                // logged and the wait stays -1, which forces the store fallback below.
                final String[] split = string5.split(decode);
                int1 = Integer.parseInt(split[0]);
                int2 = Integer.parseInt(split[1]);
            } catch (Exception exception) {
                Logger2.error(exception.getMessage(), exception);
            }
        }
        // The flags are 1 when b is set and 2 when a timeout is set, and the configured wait is
        // used only if none of those flags appear in the mask. Example: mask 2, wait 800. With b
        // set and timeout 0, 1&2 is 0, so 800 is returned. With a timeout set, 3&2 is 2, so the
        // store value (default 3000) is used.
        if (int2 > 0 && int1 >= 0 && ((b ? 1 : 0) + (SplashConfig.timeout != 0 ? 2 : 0) & int1) == 0x0) {
            return int2;
        }
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{12597, 70, 69, 89, 106, 89, 65, 92, 88, 80}), s, 3000);
    }

    static void setTimeout(final int timeout) {
        SplashConfig.timeout = timeout;
        // Nonpositive timeouts are only logged; nothing is persisted, but the static field above
        // already holds the value.
        if (timeout <= 0) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{47734, 124278, 124473, 79859, 122752, 122752, 77577, 124804, 78280,
                    128076, 74926, 78290, 125514}), new Object[0]);
            return;
        }
        final SettingsStore store = PluginManager.getInstance().getStore();
        // Lazily loads the lower bound and clamps it into 1..5000 with 1500 as the fallback.
        if (SplashConfig.cachedTimeout <= 0) {
            final int int2 = store.getInt(decrypt_string.decrypt(new int[]{27799, 228, 231, 251, 200, 251, 227, 254, 250, 242, 200, 250,
                    254, 249}), 1500);
            SplashConfig.cachedTimeout = (int2 <= 5000 && int2 > 0) ? int2 : 1500;
        }
        final int cachedTimeout = SplashConfig.cachedTimeout;
        final String decode = decrypt_string.decrypt(new int[]{21748, 68596, 67771, 121201, 78082, 78082, 115083, 67362, 66760,
                120823, 66048, 72398, 175});
        int timeout2 = timeout;
        // Clamps the timeout into cachedTimeout..5000 with a warning. With cachedTimeout 1500, 800
        // becomes 1500, 6000 becomes 5000, and 3000 is kept.
        if (timeout < cachedTimeout) {
            GDTLogger.w(decode + SplashConfig.cachedTimeout + decrypt_string.decrypt(new int[]{62021, 105, 101, 112, 117, 117, 117, 24, 68937,
                    110519, 110147, 98240, 104371, 104371, 91962, 96763, 113791}) + SplashConfig.cachedTimeout
                    + decrypt_string.decrypt(new int[]{49496, 53, 43, 127322}), null);
            timeout2 = cachedTimeout;
        }
        else if (timeout > 5000) {
            GDTLogger.w(decode + SplashConfig.cachedTimeout + decrypt_string.decrypt(new int[]{43646, 82, 94, 75, 78, 78, 78, 35, 87410, 128908,
                    128632, 75771, 118664, 118664, 81665, 74176, 123972, 75, 78, 78, 78, 19, 13, 105084}), null);
            timeout2 = 5000;
        }
        store.putValue(decrypt_string.decrypt(new int[]{29426, 129, 130, 158, 173, 158, 134, 155, 159, 151}), timeout2);
    }

    /**
     * A missing entry counts as enabled, because the default is 1.
     */
    public static boolean isEnabled() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{17419, 120, 104, 120, 101, 127}), 1) == 1;
    }

    /**
     * True only when the request's ad type equals the splash type value. Null gives
     * false.
     */
    public static boolean isAppMatch(final AdRequestParams adRequestParams) {
        return adRequestParams != null && adRequestParams.getAdType() == AdType.SPLASH.getValue();
    }

    /**
     * Per-app extra count for key s, 0 when absent.
     */
    static int getSplashCount(final String s) {
        return ConfigCache.getAppIntExtra(decrypt_string.decrypt(new int[]{13850, 105, 106, 105, 121}), SplashConfig.appId, s, 0, null);
    }

    /**
     * Off unless the store explicitly holds 1.
     */
    static boolean isPreloadEnabled() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{32838, 53, 54, 42, 39, 53, 46, 10, 41, 39, 34, 35, 34, 3, 40, 55,
                51, 35, 51, 35, 14, 35, 39, 34}), 0) == 1;
    }

    /**
     * Also requires a nonzero frequency entry. Since getFrequency defaults to 0, an ad with no
     * entry is not valid.
     */
    public static boolean isValidAd(final NativeAdInfo nativeAdInfo) {
        return nativeAdInfo != null && !nativeAdInfo.isExpired() && getFrequency(nativeAdInfo.getAdId()) != 0;
    }

    /**
     * Requires a landing URL and a per-ad store flag equal to 1, default 0.
     */
    public static boolean isCacheReady(final AdInfo2 ad) {
        return ad != null && ad.getLandingInfo() != null && ad.getLandingInfo().getUrl() != null && PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{60398, 157, 157, 131, 135}), ad.getAdId(), 0) == 1;
    }

    private static int getFrequency(final String str) {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{27324, 207, 204, 208, 221, 207, 212, 239, 215, 213, 204, 239, 212,
                211, 203, 248, 217, 208, 221, 197}), str, 0);
    }

    /**
     * Null ads are ignored. For other ads, reportExposure runs first, then four per-ad entries
     * under the splash app key are reset (three ints to 0 and one string) in a single commit.
     */
    static void reportSplashEvents(final AdInfo2 ad) {
        if (ad == null) {
            return;
        }
        reportExposure(ad);
        final String appId = SplashConfig.appId;
        ConfigCache.edit().putInt(ad, appId, decrypt_string.decrypt(new int[]{12634, 41, 42, 41, 57}), 0).putInt(ad, appId, decrypt_string.decrypt(new int[]{54901, 6, 25, 19, 0, 5}), 0).putString(ad, appId, decrypt_string.decrypt(new int[]{21083, 40, 52, 61, 47, 56}), decrypt_string.decrypt(new int[]{51550})).putInt(ad, appId, decrypt_string.decrypt(new int[]{38573, 222, 222, 198, 221, 197, 200}), 0).commit();
    }
    /**
     * True when the stored value is -1 or missing, since -1 is the default.
     */
    public static boolean isUnlimited() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{6674, 97, 121, 97, 124, 119, 118}), -1) == -1;
    }

    /**
     * Per-key value, default 5. Values above 10000 are first replaced by SplashUtil's default.
     * Anything at or below -1 then returns -1, and other values are multiplied by 100, so the
     * default 5 gives 500.
     */
    static int getMaxAge(final String str) {
        int int1 = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{49496, 43, 40, 52, 7, 52, 40, 44, 49, 53, 61}), str, 5);
        final int n = 10000;
        if (int1 > n) {
            int1 = SplashUtil.getDefaultMaxAge();
        }
        if (int1 <= -1) {
            return -1;
        }
        return int1 * 100;
    }

    /**
     * Only values above 10000 lead to a report; the default 5 returns at once. The value is passed
     * as text when the URL is built from the ad's response. The ad must be non-null;
     * reportSplashEvents checks this before calling.
     */
    static void reportExposure(AdInfo2 ad) {
        int int1 = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{2818, 113, 114, 110, 93, 110, 114, 118, 107, 111, 103}), ad.getAdId(), 5);
        if (int1 <= 10000) {
            return;
        }
        SplashUtil.reportUrl(UrlConfig.getInstance().getUrl(ad.getResponse(), String.valueOf(int1), 5));
    }

    /**
     * Enabled by default. SplashMaterialLoader.isCacheValid consults this before comparing a
     * file's MD5.
     */
    static boolean isRetryEnabled() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{1636, 23, 20, 8, 5, 23, 12, 50, 13, 0, 1, 11, 41, 0, 81, 39, 12, 1,
                7, 15}), 1) == 1;
    }

    /**
     * Per-app flag for key s; only a value of 1 enables it, and a missing entry means disabled.
     */
    public static boolean isSkipEnabled(final String s) {
        return ConfigCache.getAppInt(decrypt_string.decrypt(new int[]{46852, 119, 119, 111, 116, 108, 97}), appId, s, 0) == 1;
    }

    /**
     * Per-key flag; only a stored 1 counts, and a missing entry means false.
     */
    static boolean isPreferredTarget(final String str) {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{59358, 186, 187, 187, 174, 146, 183, 176, 181, 129, 189, 177, 176,
                184, 183, 172, 179}), str, 0) == 1;
    }

    /**
     * Per-app extra flag for key str; only a value of 1 counts, and a missing entry means false.
     */
    static boolean isValidSource(final String str) {
        return ConfigCache.getAppIntExtra(decrypt_string.decrypt(new int[]{2229, 198, 217, 211, 192, 197}), appId, str, 0, null) == 1;
    }
}
