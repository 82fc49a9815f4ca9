/*
 * Resolves per-placement settings for a sensor- or swipe-triggered ad interaction, and checks
 * which on-screen component is exposed. Most getters use the same layered lookup: a key specific
 * to the ad type in ConfigCache, then a shared default key in ConfigCache, then a field of the
 * SwipeConfig params, with only the plugin-wide store consulted when no AdInfo2 is given. The
 * private get...Key helpers map the seven AdType format checks to keys, the read... helpers do the
 * first two layers, and the public getters add the SwipeConfig fallback and debug logging. Two
 * pieces of static state are shared by all callers: a flag loaded once from the store, and a
 * timestamp written by recordTimestamp and read by isWithinCooldown.
 */
package com.qq.e.comm.plugin.sensor;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.l.swipe.SwipeConfig;

import java.util.Set;

public class AdConfigReader {
    /**
     * Holds -1 until isFeatureEnabled first reads the store, then the loaded value for the rest of
     * the process, so later store changes are not seen while this holds anything other than -1.
     */
    private static int cachedFlag = -1;
    /**
     * Epoch milliseconds of the last recordTimestamp call; it starts at 0, so before the first
     * call the elapsed time equals the full current epoch time and any realistic interval makes
     * isWithinCooldown return false.
     */
    private static long lastTimestamp;

    // Each get...Key helper picks the config key for the given ad type; null when the type has none.
    private static String getCountKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{64660, 231, 231, 224, 249, 231, 203, 167});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{30540, 63, 63, 56, 33, 63, 19, 116});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{50780, 47, 47, 40, 49, 47, 3, 101});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{45857, 82, 82, 85, 76, 82, 126, 20});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{10941, 206, 206, 201, 208, 206, 226, 138});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{61120, 179, 179, 180, 173, 179, 159, 244});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{36512, 211, 211, 212, 205, 211, 255, 150});
        }
        return null;
    }

    /**
     * getBatchSize uses this key; an unset entry there is read as -1 and falls through to the
     * default key.
     */
    private static String getBatchSizeKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{59322, 201, 209, 223, 220, 223, 201, 229, 137});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{32788, 103, 127, 113, 114, 113, 103, 75, 44});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{28037, 246, 238, 224, 227, 224, 246, 218, 188});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{9975, 132, 156, 146, 145, 146, 132, 168, 194});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{8834, 241, 233, 231, 228, 231, 241, 221, 181});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{15771, 232, 240, 254, 253, 254, 232, 196, 175});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{7447, 100, 124, 114, 113, 114, 100, 72, 33});
        }
        return null;
    }

    /**
     * readMaxCount uses this key, so both getMaxCount and getMinCount depend on it.
     */
    private static String getMaxCountKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{46155, 56, 56, 56, 63});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{27947, 88, 88, 88, 95, 116, 66, 67, 88});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{12303, 124, 124, 124, 123, 80, 102, 105, 124});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{37873, 130, 130, 130, 133, 174, 131, 148, 134, 144, 131, 149});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{10961, 162, 162, 162, 165, 142, 179, 176, 191, 191, 180, 163});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{25837, 158, 158, 158, 153, 178, 136, 149, 157, 159, 136, 158, 158});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{38550, 229, 229, 229, 226, 201, 248, 247, 226, 255, 224, 243});
        }
        return null;
    }

    /**
     * readTimeoutSeconds uses this key; only a positive value stored under it overrides the
     * default timeout key.
     */
    private static String getTimeoutKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{55993, 202, 210, 202, 205, 212});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{37020, 239, 247, 239, 232, 241, 195, 245, 244, 239});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{42938, 201, 209, 201, 206, 215, 229, 211, 220, 201});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{30609, 226, 250, 226, 229, 252, 206, 227, 244, 230, 240, 227, 245});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{28588, 223, 199, 223, 216, 193, 243, 206, 205, 194, 194, 201, 222});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{62551, 36, 60, 36, 35, 58, 8, 50, 47, 39, 37, 50, 36, 36});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{42692, 183, 175, 183, 176, 169, 155, 170, 165, 176, 173, 178, 161});
        }
        return null;
    }

    /**
     * Unlike the other helpers, the key returned here is read as a string by getIntArray and later
     * split into integers.
     */
    private static String getIntArrayKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{40358, 213, 194, 199, 222, 192, 195, 249, 149});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{6611, 160, 183, 178, 171, 181, 182, 140, 235});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{60447, 108, 123, 126, 103, 121, 122, 64, 38});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{23431, 244, 227, 230, 255, 225, 226, 216, 178});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{62877, 238, 249, 252, 229, 251, 248, 194, 170});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{34742, 197, 210, 215, 206, 208, 211, 233, 130});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{11205, 182, 161, 164, 189, 163, 160, 154, 243});
        }
        return null;
    }

    /**
     * isAutoRefresh uses this key, where a stored 0 counts as a real setting rather than "unset".
     */
    private static String getAutoRefreshKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{1560, 107, 110, 121, 109, 127, 127, 71, 43});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{11579, 72, 77, 90, 78, 92, 92, 100, 3});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{15050, 185, 188, 171, 191, 173, 173, 149, 243});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{50050, 241, 244, 227, 247, 229, 229, 221, 183});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{55975, 212, 209, 198, 210, 192, 192, 248, 144});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{41266, 65, 68, 83, 71, 85, 85, 109, 6});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{46221, 254, 251, 236, 248, 234, 234, 210, 187});
        }
        return null;
    }

    /**
     * readMaxSize uses this key; when this returns null the lookup goes straight to the shared
     * default key with its 140 fallback.
     */
    private static String getMaxSizeKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{65322, 89, 89, 89});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{60467, 64, 64, 64, 108, 90, 91, 64});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{10495, 140, 140, 140, 160, 150, 153, 140});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{47739, 8, 8, 8, 36, 9, 30, 12, 26, 9, 31});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{27021, 254, 254, 254, 210, 239, 236, 227, 227, 232, 255});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{24717, 254, 254, 254, 210, 232, 245, 253, 255, 232, 254, 254});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{32949, 198, 198, 198, 234, 219, 212, 193, 220, 195, 208});
        }
        return null;
    }

    /**
     * getCacheLimit uses this key, and it has no default-key fallback, so a null here makes
     * getCacheLimit return -1.
     */
    private static String getCacheLimitKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{25483, 255, 248, 255, 248, 251, 232, 255, 212, 248, 251, 231, 234,
                    248, 227});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{49830, 210, 213, 210, 213, 214, 197, 210, 249, 207, 206, 213});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{63828, 32, 39, 32, 39, 36, 55, 32, 11, 61, 50, 39});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{46881, 85, 82, 85, 82, 81, 66, 85, 126, 83, 68, 86, 64, 83, 69});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{14836, 128, 135, 128, 135, 132, 151, 128, 171, 150, 149, 154, 154,
                    145, 134});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{8769, 53, 50, 53, 50, 49, 34, 53, 30, 39, 36, 36, 37});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{34138, 46, 41, 46, 41, 42, 57, 46, 5, 52, 59, 46, 51, 44, 63});
        }
        return null;
    }

    /**
     * getDelayCount uses this key; a value of 0 or below under it is ignored.
     */
    private static String getDelayCountKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{5902, 125, 107, 124, 97, 111, 125, 81, 61});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{49214, 77, 91, 76, 81, 95, 77, 97, 6});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{64037, 86, 64, 87, 74, 68, 86, 122, 28});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{43122, 1, 23, 0, 29, 19, 1, 45, 71});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{31667, 192, 214, 193, 220, 210, 192, 236, 132});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{3129, 74, 92, 75, 86, 88, 74, 102, 13});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{31222, 133, 147, 132, 153, 151, 133, 169, 192});
        }
        return null;
    }

    /**
     * readIdleTime uses this key, and only a positive value under it beats the default idle key.
     */
    private static String getIdleTimeKey(AdType adType) {
        if (adType.isFirstFormat()) {
            return decrypt_string.decrypt(new int[]{58728, 27, 3, 27, 28, 28});
        }
        if (adType.isSecondFormat()) {
            return decrypt_string.decrypt(new int[]{11670, 229, 253, 229, 226, 226, 201, 255, 254, 229});
        }
        if (adType.isThirdFormat()) {
            return decrypt_string.decrypt(new int[]{57879, 100, 124, 100, 99, 99, 72, 126, 113, 100});
        }
        if (adType.isFourthFormat()) {
            return decrypt_string.decrypt(new int[]{24062, 141, 149, 141, 138, 138, 161, 140, 155, 137, 159, 140, 154});
        }
        if (adType.isFifthFormat()) {
            return decrypt_string.decrypt(new int[]{41198, 157, 133, 157, 154, 154, 177, 140, 143, 128, 128, 139, 156});
        }
        if (adType.isSixthFormat()) {
            return decrypt_string.decrypt(new int[]{30561, 18, 10, 18, 21, 21, 62, 4, 25, 17, 19, 4, 18, 18});
        }
        if (adType.isSeventhFormat()) {
            return decrypt_string.decrypt(new int[]{14185, 26, 2, 26, 29, 29, 54, 7, 8, 29, 0, 31, 12});
        }
        return null;
    }

    /**
     * Returns true only when the winning layer holds exactly 1. -1 marks "unset" at the cache and
     * store layers, and unlike the count getters this one accepts 0, so an explicit 0 turns the
     * feature off instead of falling through. Any other non-negative number, such as 2, also
     * yields false. config is dereferenced only when every earlier layer is unset.
     */
    public static boolean isAutoRefresh(AdInfo2 info, SwipeConfig config) {
        String module = decrypt_string.decrypt(new int[]{15861, 146, 145, 129, 170, 129, 148, 146, 170, 134, 144, 155,
                134, 154, 135});
        String defaultKey = decrypt_string.decrypt(new int[]{25930, 57, 60, 43, 63, 45, 45});
        int value;
        // Without an AdInfo2 there is no placement or ad type, so only the plugin-wide store entry
        // for the default key is read.
        if (info == null) {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, -1);
        } else {
            String adTypeKey = getAutoRefreshKey(info.getAdType());
            if (adTypeKey != null) {
                int typeValue = ConfigCache.getInt(adTypeKey, info.getPlacementId(), -1, info.getResponseWrapper());
                // The test is >= 0, so a type-level 0 wins over a default-key 1 for the same
                // placement.
                if (typeValue >= 0) {
                    Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{14852, 89667, 95236, 89667, 111013,
                            82323, 89131, 93730, 91170, 67, 95611, 85804, 68116, 91494, 88581, 91396, 93047, 62, 36, 33,
                            119, 40, 36, 92728, 62, 36, 33, 119, 68117}), new Object[]{adTypeKey, typeValue});
                    return typeValue == 1;
                }
            }
            // Reached when the type has no key or its entry is unset (negative); the same
            // placement and response wrapper are passed so both layers scope the lookup the same
            // way.
            value = ConfigCache.getInt(defaultKey, info.getPlacementId(), -1, info.getResponseWrapper());
        }
        if (value >= 0) {
            Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{32250, 72125, 78842, 72125, 128603, 67181,
                    72661, 76252, 74716, 189, 78469, 67794, 85482, 73153, 74490, 76937, 192, 218, 223, 137, 214, 218,
                    77254, 192, 218, 223, 137, 85483}), new Object[]{defaultKey, value});
            return value == 1;
        }
        // Last layer: if neither store nor cache holds a non-negative value and the params lack
        // the field, ret becomes 1 and the method returns true, so auto refresh defaults to on.
        int def = 1;
        int ret = config.params.optInt(decrypt_string.decrypt(new int[]{26463, 61, 56}), def);
        Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{17520, 73783, 68208, 73783, 74335, 69718, 72278,
                55, 118737, 81895, 68367, 78168, 95328, 52, 35, 60, 71602, 73984, 70732, 75366, 70956, 72421, 70732, 74,
                80, 85, 3, 95329}), new Object[]{ret});
        return ret == 1;
    }

    /**
     * Does not update the timestamp; callers must call recordTimestamp after an action for later
     * checks to measure from it. Example: recorded at 10000, now 12500, maxIntervalMs 3000 gives
     * 2500 < 3000, so true. With maxIntervalMs of 0 or less it returns false unless the clock has
     * moved backwards.
     */
    public static boolean isWithinCooldown(long maxIntervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastTimestamp < maxIntervalMs) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{56004, 163, 160, 176, 155, 176, 165, 163, 155, 183,
                    161, 170, 183, 171, 182}),
                    decrypt_string.decrypt(new int[]{26799, 68840, 75439, 68840, 128, 68290, 75439, 68290, 124776,
                    75297, 127038, 71406}));
            return true;
        }
        return false;
    }

    /**
     * Returns -1 for a null AdInfo2, which isValidIndex rejects; any value of 0 or more is a
     * usable index.
     */
    public static int getSlotIndex(AdInfo2 info) {
        if (info == null) {
            return -1;
        }
        AdType adType = info.getAdType();
        String defaultKey = decrypt_string.decrypt(new int[]{53369, 10, 18, 10, 13, 26, 15});
        // The type-specific key is built by appending a short suffix and the ad type's code to the
        // default key, so every type gets its own key without a helper method.
        String adTypeKey = defaultKey + decrypt_string.decrypt(new int[]{45096, 119}) + adType.getTypeCode();
        int index = ConfigCache.getInt(adTypeKey, info.getPlacementId(), -1, info.getResponseWrapper());
        // The test is >= 0, so index 0 set at type level is honoured rather than falling back.
        if (index >= 0) {
            return index;
        }
        // The fallback passes a null response wrapper, unlike the type-level lookup just above, so
        // only the placement scopes this read.
        return ConfigCache.getInt(defaultKey, info.getPlacementId(), -1, (ResponseWrapper) null);
    }

    /**
     * Sets the reference point that isWithinCooldown measures from; the field is static, so one
     * call affects every caller in the process.
     */
    public static void recordTimestamp(){
        lastTimestamp=System.currentTimeMillis();
    }
    /**
     * Returns the first component that passes isViewExposed, in the iteration order of the given
     * Set; with a hash-based set that order is not insertion order. An empty set, or one where
     * nothing is exposed, gives null.
     */
    public static Component findVisibleItem(Set<Component> items, int visibilityPercentage, int duration) {
        for (Component item : items) {
            if (!isViewExposed(item, visibilityPercentage, duration)) continue;
            return item; // Return the first visible item
        }
        return null; // No visible item found
    }
    /**
     * Null components and components without a view count as not exposed. Otherwise the view must
     * first pass ViewUtils.isExposed at the given visibility percentage; only when duration is
     * positive is the further duration check made.
     */
    private static boolean isViewExposed(Component item, int visibilityPercentage, int duration) {
        if (item != null) {
            View targetElementView = item.getView();
            if (targetElementView != null) {
                boolean isExposed = ViewUtils.isExposed(targetElementView.getContext(), targetElementView, visibilityPercentage, true);
                if (!isExposed) {
                    return false;
                }
                // A duration of 0 or below skips the timed check, so a view that is visible enough
                // right now is accepted immediately.
                if (duration <= 0) {
                    return isExposed;
                }
                // checkExposure returns a Pair; its second element is only logged, and its first
                // element, a Boolean, decides the result below.
                Pair pair = ViewUtils.checkExposure(targetElementView, duration);
                Logger2.info(decrypt_string.decrypt(new int[]{56763, 220, 223, 207, 228, 207, 218, 220, 228, 200, 222,
                        213, 200, 212, 201}),
                        decrypt_string.decrypt(new int[]{35622, 66445, 66208, 130544, 123122, 115885, 95292})
                        + pair.second);
                // The result is the negation of the Boolean in pair.first, so that flag being
                // false means the component counts as exposed.
                return !(Boolean) pair.first;
            }
        }
        return false;
    }

    public static void reportResult(SensorTrigger sensorTrigger, String slotId) {

    }

    public static void reportAdResult(AdInfo2 adInfo, SensorTrigger sensorTrigger, String slotId){

    }


    public static void reportAdFailure(AdInfo2 adInfo, SensorTrigger sensorTrigger, String slotId){

    }


    /**
     * A global setting: no placement is involved. The stored string, or the built-in default
     * string, is handed to CommonUtil.parseFloatOrDefault with 0.0f as the fallback value.
     */
    public static float getSecondRatio() {
        String key = decrypt_string.decrypt(new int[]{50350, 221, 218, 218, 199, 195, 203, 202, 241, 221});
        String defaultValue = decrypt_string.decrypt(new int[]{32682, 154, 132, 159});
        String ratio = PluginManager.getInstance().getStore().getString(key, defaultValue);
        return CommonUtil.parseFloatOrDefault(ratio, 0.0f);
    }

    /**
     * Same three layers as isAutoRefresh, but each cache or store layer counts only when positive,
     * so 0 means unset here. Example: type key holds 0 and default key holds 3, so the type layer
     * is skipped and 3 is returned.
     */
    public static int getDelayCount(AdInfo2 info, SwipeConfig config) {
        String module = decrypt_string.decrypt(new int[]{58858, 141, 142, 158, 181, 158, 139, 141, 181, 153, 143, 132,
                153, 133, 152});
        String defaultKey = decrypt_string.decrypt(new int[]{18154, 153, 143, 152, 133, 139, 153});
        int value;
        if (info == null) {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, -1);
        } else {
            String adTypeKey = getDelayCountKey(info.getAdType());
            if (adTypeKey != null) {
                int typeValue = ConfigCache.getInt(adTypeKey, info.getPlacementId(), -1, info.getResponseWrapper());
                if (typeValue > 0) {
                    Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{45456, 120279, 130960, 120279, 120464,
                            125111, 119910, 74991, 130799, 115896, 98688, 126706, 119185, 126608, 123107, 170, 176, 181,
                            227, 188, 176, 123308, 170, 176, 181, 227, 98689}), new Object[]{adTypeKey, typeValue});
                    return typeValue;
                }
            }
            value = ConfigCache.getInt(defaultKey, info.getPlacementId(), -1, info.getResponseWrapper());
        }
        if (value > 0) {
            Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{61360, 101367, 106928, 101367, 100528, 112279,
                    100934, 96975, 106703, 105112, 122784, 102283, 110768, 114371, 138, 144, 149, 195, 156, 144, 114572,
                    138, 144, 149, 195, 122785}), new Object[]{defaultKey, value});
            return value;
        }
        // The params fallback is -1 and is returned as is, so callers may get 0 or a negative
        // number from this method.
        value = config.params.optInt(decrypt_string.decrypt(new int[]{18289, 19, 9}), -1);
        Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{29471, 71512, 81183, 71512, 70687, 76344, 69662,
                69106, 71401, 124651, 129214, 67720, 80992, 67127, 82703, 91, 76, 83, 73949, 71279, 74531, 69897, 74307,
                77194, 74531, 37, 63, 58, 108, 82702}), new Object[]{value});
        return value;
    }

    /**
     * readMaxCount already falls back to 1, so the params step is reached only when a non-positive
     * value is explicitly configured; the params default is also 1.
     */
    public static int getMaxCount(AdInfo2 info, SwipeConfig config) {
        int value = readMaxCount(info);
        if (value > 0) {
            return value;
        }
        value = config.params.optInt(decrypt_string.decrypt(new int[]{62906, 216, 217}), 1);
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{19861, 242, 241, 225, 202, 225, 244, 242, 202, 230, 240,
                251, 230, 250, 231}),
                decrypt_string.decrypt(new int[]{39271, 117496, 126072, 117361, 130336, 120679, 130336, 67744, 127312,
                127558, 130071, 120344, 126031, 108919, 35, 52, 43, 117413, 130071, 117083, 129905, 116795, 116722,
                117083, 93, 71, 66, 20, 108918}), new Object[]{value});
        return value;
    }

    /**
     * Two layers only, with no ad-type key and no SwipeConfig. -1 comes back when unset, and any
     * stored value, including 0 or a negative one, is returned unfiltered.
     */
    public static int getRetryInterval(AdInfo2 info) {
        String key = decrypt_string.decrypt(new int[]{24062, 141, 150, 159, 149, 155, 161, 147, 145, 154, 155, 161, 157,
                145, 144, 138, 140, 145, 146});
        if (info == null) {
            return PluginManager.getInstance().getStore().getInt(key, -1);
        }
        return ConfigCache.getInt(key, info.getPlacementId(), -1, info.getResponseWrapper());
    }

    /**
     * readMaxSize already defaults to 140, so the params field is read only when a non-positive
     * size was explicitly configured; it falls back to 140 too.
     */
    public static int getMaxSize(AdInfo2 info, SwipeConfig config) {
        int defaultNatvSize = 140;
        int value = readMaxSize(info);
        if (value > 0) {
            return value;
        }
        value = config.params.optInt(decrypt_string.decrypt(new int[]{7795, 17, 5}), defaultNatvSize);
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{48125, 154, 153, 137, 162, 137, 156, 154, 162, 142, 152,
                147, 142, 146, 143}),
                decrypt_string.decrypt(new int[]{15694, 93905, 84049, 93784, 88329, 95054, 88329, 85307, 88065, 91112,
                94769, 84070, 68958, 10, 29, 2, 93836, 88126, 93554, 89944, 93202, 91099, 93554, 116, 110, 107, 61,
                68959}), new Object[]{value});
        return value;
    }

    /**
     * The store value is in seconds. Widening to long before multiplying keeps large values from
     * overflowing int: 3000000 seconds would exceed the int range once multiplied by 1000. Unset
     * gives 3, that is 3000 ms.
     */
    public static long getCacheDurationMillis(AdInfo2 info) {
        int durationInSeconds;
        if (info == null) {
            durationInSeconds = PluginManager.getInstance().getStore()
                    .getInt(decrypt_string.decrypt(new int[]{26688, 46, 53, 51, 45, 41}), 3);
            return (long)durationInSeconds * 1000L;
        }
        // With an AdInfo2 the per-placement store entry is read through getDurationMillis instead
        // of the global one.
        return getDurationMillis(info.getPlacementId());
    }

    public static int[] getIntArray(AdInfo2 info, SwipeConfig config) {
        // The string "-1" serves as the "unset" marker through every layer, matching the -1 used
        // by the integer getters.
        String rawValue = String.valueOf(-1);
        String defaultKey = decrypt_string.decrypt(new int[]{57445, 22, 1, 4, 29, 3, 0});
        String value;
        if (info == null) {
            value = PluginManager.getInstance().getStore().getString(defaultKey, rawValue);
            rawValue.equals(value);
        } else {
            // When the ad type has no key, value starts at the marker so the default-key lookup
            // below runs.
            String adTypeKey = getIntArrayKey(info.getAdType());
            if (rawValue.equals(rawValue) && adTypeKey != null) {
                value = ConfigCache.getString(adTypeKey, info.getPlacementId(), rawValue, info.getResponseWrapper());
                rawValue.equals(value);
            } else {
                value = rawValue;
            }
            // The default key is consulted only when the type-level read left the marker in place.
            if (rawValue.equals(value)) {
                value = ConfigCache.getString(defaultKey, info.getPlacementId(), rawValue, info.getResponseWrapper());
                rawValue.equals(value);
            }
        }
        // The SwipeConfig string field is read only when both cache layers, or the store when
        // there is no AdInfo2, are unset.
        if (rawValue.equals(value)) {
            value = config.params.optString(decrypt_string.decrypt(new int[]{8593, 243, 245}), rawValue);
        }
        // An empty string is treated like unset and ends in the {0} result.
        if (!rawValue.equals(value) && !TextUtils.isEmpty(value)) {
            String[] split = value.split(decrypt_string.decrypt(new int[]{56388, 104}));
            // split drops trailing empty strings, so a value made only of separators gives a
            // length of 0 and falls through to {0}.
            if (split != null && split.length != 0) {
                int[] array = new int[split.length];
                // One element that fails to parse, for example because it has surrounding spaces
                // or letters, discards the whole array and the method returns {0}. Three valid
                // separator-delimited integers give a three-element array.
                try {
                    for (int i = 0; i < split.length; i++) {
                        array[i] = Integer.parseInt(split[i]);
                    }
                    return array;
                } catch (Exception e) {

                }
            }
        }
        return new int[]{0};
    }

    /**
     * readTimeoutSeconds uses -1 as its own default, so with nothing positive configured the
     * params field is read, defaulting to 60. Example: no entries anywhere and no params field
     * gives 60.
     */
    public static int getTimeoutSeconds(AdInfo2 info, SwipeConfig config) {
        int value = readTimeoutSeconds(info);
        if (value > 0) {
            return value;
        }
        int def = 60;
        value = config.params.optInt(decrypt_string.decrypt(new int[]{30876, 232, 241}), def);
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{57165, 42, 41, 57, 18, 57, 44, 42, 18, 62, 40, 35, 62, 34,
                63}),
                decrypt_string.decrypt(new int[]{4905, 94532, 89385, 94532, 105541, 82305, 95888, 83768, 89174, 91649,
                74553, 109, 122, 101, 82155, 95833, 82709, 94527, 82549, 85436, 82709, 19, 9, 12, 90, 74552}),
                new Object[]{value});
        return value;
    }

    /**
     * Accepts 0 and every positive number; the -1 that getSlotIndex returns for unset or missing
     * info is rejected.
     */
    public static boolean isValidIndex(int index) {
        if (index > -1) {
            return true;
        }
        return false;
    }

    /**
     * Unset in the store gives 1, so the feature is on by default; any stored value other than 1
     * turns it off. A stored -1 equals the "not loaded" marker, so in that case the store is read
     * again on every call.
     */
    public static boolean isFeatureEnabled() {
        if (cachedFlag == -1) {
            String key = decrypt_string.decrypt(new int[]{37345, 146, 131, 134, 148, 147});
            int defaultValue = 1;
            cachedFlag = PluginManager.getInstance().getStore().getInt(key, defaultValue);
        }
        return cachedFlag == 1;
    }


    /**
     * Reads only the plugin store, scoped by placement when an AdInfo2 is given, with 50 as the
     * default; neither ConfigCache nor SwipeConfig is consulted.
     */
    public static int getPageSize(AdInfo2 info) {
        String defaultKey = decrypt_string.decrypt(new int[]{14454, 5, 2, 21, 0, 27, 4});
        int value;
        if (info == null) {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, 50);
        } else {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, info.getPlacementId(), 50);
        }
        return value;
    }

    /**
     * Same store-only lookup as getPageSize, scoped by placement when possible, with a default of
     * 500.
     */
    public static int getCapacity(AdInfo2 info) {
        String defaultKey = decrypt_string.decrypt(new int[]{57209, 10, 13, 26, 15, 16, 20});
        if (info == null) {
            return PluginManager.getInstance().getStore().getInt(defaultKey, 500);
        }
        return PluginManager.getInstance().getStore().getInt(defaultKey, info.getPlacementId(), 500);
    }

    /**
     * Reads the same keys as getMaxCount through readMaxCount. When the result is not positive it
     * returns a fixed 1 without consulting any SwipeConfig.
     */
    public static int getMinCount(AdInfo2 info) {
        int value = readMaxCount(info);
        if (value > 0) {
            return value;
        }
        value = 1;
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{29953, 102, 101, 117, 94, 117, 96, 102, 94, 114, 100, 111,
                114, 110, 115}),
                decrypt_string.decrypt(new int[]{34111, 66773, 125709, 123628, 123256, 117567, 123256, 70904, 126216,
                126494, 122959, 117312, 126999, 111919, 119907, 121770, 120067, 5, 31, 26, 76, 111918}),
                new Object[]{value});
        return value;
    }

    /**
     * Reads only the SwipeConfig params, so config must be non-null; -1 comes back when the field
     * is absent.
     */
    public static int getRetryCount(SwipeConfig config) {
        String key = decrypt_string.decrypt(new int[]{40144, 164, 164, 163});
        int defaultValue = -1;
        int value = config.params.optInt(key, defaultValue);
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{30482, 117, 118, 102, 77, 102, 115, 117, 77, 97, 119, 124,
                97, 125, 96}),
                decrypt_string.decrypt(new int[]{64295, 104778, 111911, 104778, 98315, 112043, 102406, 94965, 107905,
                93487, 109339, 111704, 101903, 117559, 99, 116, 107, 108773, 106071, 109339, 29, 7, 2, 84, 117558}),
                new Object[]{value});
        return value;
    }


    /**
     * Like getMaxSize but without a SwipeConfig: a non-positive configured size is replaced by the
     * constant 140.
     */
    public static int getFallbackSize(AdInfo2 info) {
        int defaultNatvSize = 140;
        int value = readMaxSize(info);
        if (value > 0) {
            return value;
        }
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{59729, 54, 53, 37, 14, 37, 48, 54, 14, 34, 52, 63, 34, 62,
                35}),
                decrypt_string.decrypt(new int[]{44497, 76859, 115683, 117250, 117142, 123857, 117142, 122276, 116894,
                127863, 123566, 121081, 105921, 130189, 127812, 130541, 235, 241, 244, 162, 105920}),
                new Object[]{defaultNatvSize});
        return defaultNatvSize;
    }
    /**
     * Three layers, each cache or store layer counting only when positive. The params fallback is
     * -1, so an unconfigured batch size comes back as -1.
     */
    public static int getBatchSize(AdInfo2 info, SwipeConfig config) {
        int defaultValue = -1;
        String module = decrypt_string.decrypt(new int[]{47406, 73, 74, 90, 113, 90, 79, 73, 113, 93, 75, 64, 93, 65,
                92});
        String defaultKey = decrypt_string.decrypt(new int[]{53333, 38, 62, 48, 51, 48, 38});
        int value;
        if (info == null) {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, defaultValue);
        } else {
            String adTypeKey = getBatchSizeKey(info.getAdType());
            if (adTypeKey != null) {
                int typeValue = ConfigCache.getInt(adTypeKey, info.getPlacementId(), -1, info.getResponseWrapper());
                if (typeValue > 0) {
                    Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{42785, 115558, 125217, 115558, 114721,
                            129838, 115415, 78430, 125022, 119305, 104241, 129091, 116512, 129057, 128594, 27, 1, 4, 82,
                            13, 1, 128797, 27, 1, 4, 82, 104240}), new Object[]{adTypeKey, typeValue});
                    return typeValue;
                }
            }
            value = ConfigCache.getInt(defaultKey, info.getPlacementId(), -1, info.getResponseWrapper());
        }
        if (value > 0) {
            Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{27505, 69430, 75121, 69430, 68721, 79742, 69255,
                    130574, 74766, 73305, 88929, 68426, 78961, 80386, 75, 81, 84, 2, 93, 81, 80717, 75, 81, 84, 2,
                    88928}), new Object[]{defaultKey, value});
            return value;
        }
        value = config.params.optInt(decrypt_string.decrypt(new int[]{57445, 7, 11}), defaultValue);
        Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{64030, 106073, 111646, 106073, 105758, 108049,
                104735, 99571, 106472, 94186, 94655, 98697, 111969, 102198, 117262, 90, 77, 82, 109020, 106350, 109090,
                104456, 109378, 107659, 109090, 36, 62, 59, 109, 117263}), new Object[]{value});
        return value;
    }
    /**
     * readIdleTime already defaults to 45, so the params field is reached only when a non-positive
     * idle time was explicitly configured; that field also defaults to 45.
     */
    public static int getIdleTime(AdInfo2 info, SwipeConfig config) {
        int value;
        value = readIdleTime(info);
        if (value > 0) {
            return value;
        }
        int def = 45;
        value = config.params.optInt(decrypt_string.decrypt(new int[]{11171, 215, 215}), def);

        Logger2.debugFormat(decrypt_string.decrypt(new int[]{24414, 57, 58, 42, 1, 42, 63, 57, 1, 45, 59, 48, 45, 49,
                44}),
                decrypt_string.decrypt(new int[]{30208, 70765, 79872, 70765, 131026, 75942, 122888, 75324, 80255,
                66344, 83472, 68, 83, 76, 75202, 70512, 75324, 70678, 75612, 75925, 75324, 58, 32, 37, 115, 83473}),
                new Object[]{value});

        return value;

    }

    /**
     * The two cache layers for the timeout: a type-specific value wins only when positive, while
     * the default-key value, or -1 when unset, is returned unfiltered for getTimeoutSeconds to
     * judge.
     */
    private static int readTimeoutSeconds(AdInfo2 adInfo) {
        String defaultKey = decrypt_string.decrypt(new int[]{33212, 207, 215, 207, 200, 209, 227, 221, 208, 208});
        if (adInfo == null) {
            return PluginManager.getInstance().getStore().getInt(defaultKey, -1);
        }
        String adTypeKey = getTimeoutKey(adInfo.getAdType());
        if (adTypeKey != null) {
            int value = ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
            if (value > 0) {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{5028, 195, 192, 208, 251, 208, 197, 195, 251, 215,
                        193, 202, 215, 203, 214}),
                        decrypt_string.decrypt(new int[]{57721, 99092, 110457, 99092, 93717, 111569, 99520, 111976,
                        110086, 103505, 119145, 114203, 98680, 114297, 110602, 67, 89, 92, 10, 85, 89, 110917, 67, 89,
                        92, 10, 119144}), new Object[]{adTypeKey, value});
                return value;
            }
        }
        return ConfigCache.getInt(defaultKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
    }
    /**
     * The type layer uses -1 so an unset type key falls through, while the store and default-key
     * layers fall back to 1. A non-positive result therefore means someone configured it that way.
     */
    private static int readMaxCount(AdInfo2 adInfo) {
        String defaultKey = decrypt_string.decrypt(new int[]{39309, 254, 254, 254, 249, 210, 236, 225, 225});
        int defMaxCtn = 1;
        if (adInfo == null) {
            return PluginManager.getInstance().getStore().getInt(defaultKey, defMaxCtn);
        }
        String adTypeKey = getMaxCountKey(adInfo.getAdType());
        if (adTypeKey != null) {
            int value = ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
            if (value > 0) {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{64360, 15, 12, 28, 55, 28, 9, 15, 55, 27, 13, 6,
                        27, 7, 26}),
                        decrypt_string.decrypt(new int[]{44998, 117633, 123334, 117633, 81409, 116721, 115943, 117430,
                        123065, 121582, 106454, 127140, 118727, 127174, 130741, 252, 230, 227, 181, 234, 230, 131066,
                        252, 230, 227, 181, 106455}), new Object[]{adTypeKey, value});
                return value;
            }
        }
        return ConfigCache.getInt(defaultKey, adInfo.getPlacementId(), defMaxCtn, adInfo.getResponseWrapper());
    }

    /**
     * Same pattern as readMaxCount with 140 as the fallback for the store and default-key layers.
     */
    private static int readMaxSize(AdInfo2 adInfo) {
        int defaultNatvSize = 140;
        String defaultKey = decrypt_string.decrypt(new int[]{40037, 22, 22, 22, 58, 4, 9, 9});
        if (adInfo == null) {
            return PluginManager.getInstance().getStore().getInt(defaultKey, defaultNatvSize);
        }
        String adTypeKey = getMaxSizeKey(adInfo.getAdType());
        if (adTypeKey != null) {
            int value = ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
            if (value > 0) {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{9210, 157, 158, 142, 165, 142, 155, 157, 165, 137,
                        159, 148, 137, 149, 136}),
                        decrypt_string.decrypt(new int[]{21962, 78221, 72650, 78221, 75199, 77957, 68460, 72373, 73954,
                        91610, 68264, 79307, 68298, 66745, 240, 234, 239, 185, 230, 234, 67062, 240, 234, 239, 185,
                        91611}), new Object[]{adTypeKey, value});
                return value;
            }
        }
        return ConfigCache.getInt(defaultKey, adInfo.getPlacementId(), defaultNatvSize, adInfo.getResponseWrapper());
    }

    /**
     * adInfo is dereferenced at once and must be non-null. There is no default-key layer: -1 comes
     * back when the type has no key or the entry is unset, and any configured value is returned
     * without a positivity check.
     */
    public static int getCacheLimit(AdInfo2 adInfo) {
        String adTypeKey = getCacheLimitKey(adInfo.getAdType());
        return adTypeKey != null ? ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper()) : -1;
    }

    /**
     * Three layers, each cache or store layer counting only when positive; the params fallback is
     * 2. Example: type key unset (-1), default key 0, params lacking the field gives 2.
     */
    public static int resolveCount(AdInfo2 adInfo, SwipeConfig slideConfig) {
        String module = decrypt_string.decrypt(new int[]{37380, 99, 96, 112, 91, 112, 101, 99, 91, 119, 97, 106, 119,
                107, 118});
        String defaultKey = decrypt_string.decrypt(new int[]{22436, 215, 215, 208, 201, 215});
        String adTypeKey;
        int value;
        if (adInfo == null) {
            value = PluginManager.getInstance().getStore().getInt(defaultKey, -1);
        } else {
            adTypeKey = getCountKey(adInfo.getAdType());
            if (adTypeKey != null) {
                int typeValue = ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
                if (typeValue > 0) {
                    Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{40420, 129443, 119780, 129443, 68643,
                            128467, 128709, 129172, 119451, 125132, 110068, 115334, 130533, 115428, 117911, 222, 196,
                            193, 151, 200, 196, 118232, 222, 196, 193, 151, 110069}), new Object[]{adTypeKey, typeValue});
                    return typeValue;
                }
            }
            value = ConfigCache.getInt(defaultKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
        }
        if (value > 0) {
            Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{57343, 113592, 102911, 113592, 85560, 112584,
                    111838, 113295, 102528, 109271, 126959, 114628, 98559, 102028, 197, 223, 218, 140, 211, 223, 102339,
                    197, 223, 218, 140, 126958}), new Object[]{defaultKey, value});
            return value;
        }
        int carouselCount = 2;
        value = slideConfig.params.optInt(decrypt_string.decrypt(new int[]{3552, 130, 131}), carouselCount);
        Logger2.debugFormat(module, decrypt_string.decrypt(new int[]{8548, 83235, 94052, 83235, 110755, 84307, 84549,
                82964, 93723, 87116, 70004, 32, 55, 40, 94886, 82964, 94552, 82802, 94264, 98289, 94552, 94, 68, 65, 23,
                70005}), new Object[]{value});
        return value;
    }

    /**
     * Idle-time counterpart of readTimeoutSeconds, except that the store and default-key layers
     * fall back to 45 instead of -1.
     */
    private static int readIdleTime(AdInfo2 adInfo) {
        String defaultKey = decrypt_string.decrypt(new int[]{49091, 176, 168, 176, 183, 183, 156, 162, 175, 175});
        if (adInfo == null) {
            return PluginManager.getInstance().getStore().getInt(defaultKey, 45);
        }
        String adTypeKey = getIdleTimeKey(adInfo.getAdType());
        if (adTypeKey != null) {
            int value = ConfigCache.getInt(adTypeKey, adInfo.getPlacementId(), -1, adInfo.getResponseWrapper());
            if (value > 0) {
                Logger2.debugFormat(decrypt_string.decrypt(new int[]{43772, 155, 152, 136, 163, 136, 157, 155, 163, 143,
                        153, 146, 143, 147, 142}),
                        decrypt_string.decrypt(new int[]{64567, 106074, 111159, 106074, 95717, 107153, 92735, 109579,
                        111432, 100639, 117799, 107349, 105526, 107319, 109892, 13, 23, 18, 68, 27, 23, 109579, 13, 23,
                        18, 68, 117798}), new Object[]{adTypeKey, value});
                return value;
            }
        }
        return ConfigCache.getInt(defaultKey, adInfo.getPlacementId(), 45, adInfo.getResponseWrapper());
    }

    /**
     * Per-placement store lookup in seconds with a default of 3; multiplying by the long literal
     * 1000L widens the product, so 3 becomes 3000 ms without int overflow.
     */
    public static long getDurationMillis(String placementId) {
        return PluginManager.getInstance().getStore()
                .getInt(decrypt_string.decrypt(new int[]{54913, 239, 244, 242, 236, 232}), placementId, 3)
                * 1000L;
    }




    /**
     * Same parsing path as getSecondRatio under its own key: a global store string parsed by
     * CommonUtil.parseFloatOrDefault with a 0.0f fallback.
     */
    public static float getVisibleRatio() {
        String key = decrypt_string.decrypt(new int[]{5218, 17, 22, 22, 11, 15, 7, 6, 61, 22});
        String defaultValue = decrypt_string.decrypt(new int[]{15918, 30, 0, 28});
        String ratio = PluginManager.getInstance().getStore().getString(key, defaultValue);
        return CommonUtil.parseFloatOrDefault(ratio, 0.0f);
    }
}
