/*
 * Keeps, for the most recent ad, two end points in seconds and a played-seconds counter, so
 * callers can read remaining playback time in milliseconds. update picks the end points from
 * ConfigCache values looked up with decoded keys, the ad's posId and per-key defaults, choosing
 * the rule by render config, creative mode, video-ness and skippability. Callers advance progress
 * with setPlayedSeconds, and the getters subtract it from the chosen end. The state is static and
 * shared by all callers.
 */
package com.qq.e.comm.plugin.fs.launch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.rewardvideo.RewardRules;

/**
 * 剩余播放时间缓存
 */
public class PlayDurationCache {

    /**
     * Key of the last ad given to update; calling update again with the same key returns early and
     * keeps the current played seconds.
     */
    private static volatile String lastKey;
    private static volatile int endSeconds;
    /**
     * -1 when a non-render-config ad is not skippable.
     */
    private static volatile int cachedEndSeconds;
    private static volatile int playedSeconds;

    public static void update(AdInfo2 ad) {
        int durationFlag;
        int timeoutRule;
        // getUniqueKey must not return null, since equals is called on it.
        if (ad.getUniqueKey().equals(lastKey)) {
            return;
        }
        lastKey = ad.getUniqueKey();
        if (ad.getRenderConfig().isEnabled()) {
            if (ad.getCreative() != null && ad.getCreative().isSpecialMode()) {
                durationFlag = getWaitSeconds(ad);
                timeoutRule = getExposureOffset(ad);
            } else if (ad.isVideoAd()) {
                durationFlag = getDurationForState(ad, false);
                timeoutRule = getMaxPages(ad);
            } else {
                durationFlag = getDurationByType(ad);
                timeoutRule = getFirstPageOffset(ad);
            }
        } else {
            // -1 marks no skip point; getCachedRemainingMillis then goes negative, e.g. -1000 at
            // played 0.
            durationFlag = ad.isSkippable() ? computeDuration(ad, false) : -1;
            // getMaxDuration returns milliseconds, so it is divided down to seconds: a 20 s video
            // with the default 5000 gives min(19000, 5000) / 1000 = 5.
            timeoutRule = ad.isVideoAd() ? getMaxDuration(ad) / 1000 : getTimeoutSeconds(ad);
        }
        cachedEndSeconds = durationFlag;
        endSeconds = timeoutRule;
        // A new ad restarts progress so the remaining time is measured from its own end points.
        playedSeconds = 0;
    }

    public static void setPlayedSeconds(int played) {
        playedSeconds = played;
    }

    //播放剩余时间
    public static int getRemainingMillis() {
        // No clamping: endSeconds 5 and played 2 give 3000, while played 7 gives -2000.
        return (endSeconds - playedSeconds) * 1000;
    }

    public static int getCachedRemainingMillis() {
        return (cachedEndSeconds - playedSeconds) * 1000;
    }

    public static int computeDuration(AdInfo2 ad, boolean isNovaOpt) {
        int firstDefault = 0;
        String firstKey = decrypt_string.decrypt(new int[]{2528,137,142,147,148,144,140});
        String secondKey = decrypt_string.decrypt(new int[]{5617,152,133,130,135,148,133});
        // The first key's default of 0 means no first cap; the second defaults to 30.
        return computeLimit(ad, isNovaOpt, firstKey, firstDefault, secondKey, 30);
    }

    private static int computeLimit(AdInfo2 ad, boolean isNovaOpt, String firstKey, int firstDefault, String secondKey, int secondDefault) {
        // Starts at duration - 1. Example: duration 20, first 10, second 30 gives min(19, 10) =
        // 10, then min(10, 30) = 10; with isNovaOpt the first key is skipped, giving 19.
        int limit = ad.getVideoDuration() - 1;
        if (!isNovaOpt) {
            int firstLimit = ConfigCache.getInt2(firstKey, ad.getPosId(), firstDefault, ad.getConfigContext());
            // Only a positive first value caps the limit; the second value goes into min
            // unchecked, so a zero or negative setting is returned as is.
            if (firstLimit > 0) {
                limit = Math.min(limit, firstLimit);
            }
        }
        int secondLimit = ConfigCache.getInt2(secondKey, ad.getPosId(), secondDefault, ad.getConfigContext());
        return Math.min(limit, secondLimit);
    }

    private static int maxByStep(AdInfo2 ad, int step) {
        int durationLimit = ad.isVideoAd() ? ad.getVideoDuration() - 1 : Integer.MAX_VALUE;
        // The step is appended to the decoded prefix as a decimal to form a per-type key, default
        // 5; non-video ads are bounded only by config.
        int configLimit = ConfigCache.getInt2(decrypt_string.decrypt(new int[]{12512,147,139,131,146,132,191}) + step, ad.getPosId(), 5, ad.getConfigContext());
        return Math.min(durationLimit, configLimit);
    }

    public static int getMaxPages(AdInfo2 ad) {
        int duration = ad.getVideoDuration() - 1;
        // Default 0, so without config this returns 0, or a negative value when the video duration
        // is 0.
        return Math.min(duration, ConfigCache.getInt2(decrypt_string.decrypt(new int[]{5030,212,195,209,199,212,194,240,207,194,195,201,229,202,201,213,195,245,206,201,209,242,207,203,195}), ad.getPosId(), 0, ad.getConfigContext()));
    }

    public static int getExposureOffset(AdInfo2 ad) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{31023,93,74,88,78,93,75,127,78,72,74,108,67,64,92,74,123,70,66,74}), ad.getPosId(), 0, ad.getConfigContext());
    }

    public static int getDurationByType(AdInfo2 ad) {
        AdItem3 creative = ad.getCreative();
        if (creative != null) {
            int type = creative.getType();
            // Type 1 and excluded types fall back to the shared key with default 15; other types
            // use maxByStep.
            if (type != 1 && !RewardRules.isExcludedType(type)) {
                return maxByStep(ad, type);
            }
        }
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{30962,148,129,155,128,134}), ad.getPosId(), 15, ad.getConfigContext());
    }

    public static int getFirstPageOffset(AdInfo2 ad) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{55814,96,117,116,111,101,117,114}), ad.getPosId(), 0, ad.getConfigContext());
    }

    public static int getWaitSeconds(AdInfo2 ad) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{33436,238,249,235,253,238,248,204,253,251,249,217,250,250,249,255,232,245,234,249,200,245,241,249}), ad.getPosId(), 15, ad.getConfigContext());
    }

    public static int getMaxDuration(AdInfo2 ad) {
        int timeout = 5000;
        // Unlike the other getters this returns milliseconds.
        return Math.min((ad.getVideoDuration() - 1) * 1000, ConfigCache.getInt2(decrypt_string.decrypt(new int[]{55901,52,59,46,43,48,45,41}), ad.getPosId(), timeout, ad.getConfigContext()));
    }

    public static int getTimeoutSeconds(AdInfo2 ad) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{6589,212,219,206,222,206,201}), ad.getPosId(), 0, ad.getConfigContext());
    }

    public static int getDurationForState(AdInfo2 ad, boolean isNovaOpt) {
        AdItem3 creative = ad.getCreative();
        if (creative != null) {
            int type = creative.getType();
            // Same type rule as getDurationByType, but the fallback goes through computeLimit with
            // defaults 0 and 30, honoring isNovaOpt.
            if (type != 1 && !RewardRules.isExcludedType(type)) {
                return maxByStep(ad, type);
            }
        }
        return computeLimit(ad, isNovaOpt, decrypt_string.decrypt(new int[]{32593,35,52,34,37,33,61}), 0, decrypt_string.decrypt(new int[]{16381,143,152,138,156,143,153,171,148,153,152,146,184,155,155,152,158,137,148,139,152,169,148,144,152}), 30);
    }
}
