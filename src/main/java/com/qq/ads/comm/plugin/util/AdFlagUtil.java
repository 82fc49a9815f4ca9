/*
 * Builds the integer bit mask of capability flags sent with ad requests. buildDefaultFlags and
 * buildAdFlags both start from buildBaseFlags, which sets fixed bits plus bits driven by cache
 * state, deep-link support and per-app store values. They then OR in request-level bits for the
 * plugin flag, the ad type, a user-data value and the slot's union type. The special ad-type set
 * and the support flag are loaded once and kept in static fields for the rest of the process.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkinstall.DeepLinkHelper;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.splash.SplashConfig;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.video.AdUnionType;
import com.qq.e.comm.plugin.video.AdUnionTypeResolver;

import java.util.HashSet;

public class AdFlagUtil {
    /**
     * Built once under double-checked locking in isSpecialAdType, and volatile so other threads
     * see the finished set; an empty result is kept too, so the built-in fallback list then
     * applies for good.
     */
    private static volatile HashSet<Integer> specialAdTypes;

    private static Integer cachedSupportFlag;

    /**
     * Unlike buildAdFlags, bit 0x40 is set unconditionally here and bit 1 follows the plugin info
     * alone, with no store values consulted.
     */
    public static int buildDefaultFlags() {
        int commonFlags = buildBaseFlags((String) null);
        if (PluginManager.getInstance().getPluginInfo().isFlagEnabled()) {
            commonFlags |= 1;
        }

        commonFlags |= 0x40;
        if (isExtraUserFlagUnset()) {
            commonFlags |= 0x800;
        }

        commitFlags(commonFlags);
        return commonFlags;
    }

    public static int buildAdFlags(AdRequestParams adRequestParams) {
        // 基础配置
        int flags = buildBaseFlags(adRequestParams.getAppId());

        int enabledConfig = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{
                43146, 248, 239, 253, 235, 248, 238, 207, 228, 238, 201, 235, 248, 238, 198, 235, 228, 238, 227, 228, 237, 218, 235, 237, 239, 198, 235, 228, 238, 249, 233, 235, 250, 239}), 0);
        int allowedConfig = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{
                17802, 248, 239, 253, 235, 248, 238, 207, 228, 238, 201, 235, 248, 238, 198, 235, 228, 238, 227, 228, 237, 218, 235, 237, 239}), 1);

        // Bit 1 needs the allow value (default 1) to equal 1 and then either the enable value
        // (default 0) to equal 1 or the plugin-info flag; with an empty store it follows the
        // plugin-info flag alone.
        if (allowedConfig == 1 && (enabledConfig == 1 || PluginManager.getInstance().getPluginInfo().isFlagEnabled())) {
            flags |= 1;
        }

        // The request's ad type is matched against the ad-type set.
        if (isSpecialAdType(adRequestParams.getAdType())) {
            flags |= 0x40;
        }

        // 0x800 is considered only when the splash config matches the request, and then still
        // needs the user-data value to differ from the decoded constant.
        if (SplashConfig.isAppMatch(adRequestParams)) {
            if (isExtraUserFlagUnset()) {
                flags |= 0x800;
            }
        }

        if (isFlagSupported(adRequestParams)) {
            flags |= 0x8000000;
        }

        commitFlags(flags);
        return flags;
    }

    private static int buildBaseFlags(String appid) {
        // 0xD6AC differs from 0x56AC only in bit 0x8000. With no cache, no deep link, a closed
        // feature gate and an empty store, the result is 0x56AC | 0x20000 | 0x80000 | 0x200000 |
        // 0x800000 | 0x1000000 = 0x1AA56AC, since isSdkSupported always returns true.
        int baseFlags = 0x56AC;
        if (CacheUtils.checkFlag(true)) {
            baseFlags = 0xD6AC;
        }

        if (DeepLinkHelper.canOpenDeepLink(PluginManager.getInstance().getAppContext())) {
            baseFlags |= 0x10000;
        }

        baseFlags |= 0x20000;

        baseFlags |= 0x80000;

        baseFlags |= 0x200000;

        if (shouldApplyFlag(appid)) {
            baseFlags |= 0x400000;
        }

        if (isSdkSupported()) {
            baseFlags |= 0x800000;
        }

        baseFlags |= 0x1000000;

        if (isEnabledFlag(appid)) {
            baseFlags |= 0x2000000;
        }

        // isDisabledFlag is true for a stored 0, its default, so 0x4000000 appears only when the
        // app has a non-zero value stored.
        if (!isDisabledFlag(appid)) {
            baseFlags |= 0x4000000;
        }
        return baseFlags;
    }

    private static void commitFlags(int flags) {
    }

    private static boolean isExtraUserFlagUnset() {
        // An absent key yields null, which never equals the decoded constant, so the method
        // returns true when the value is missing as well as when it differs.
        String token = GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{
                29635, 176, 171, 162, 168, 162, 161, 175, 166}));
        return !decrypt_string.decrypt(new int[]{
                59962, 10}).equals(token);
    }

    // 优先使用配置下发的广告类型, 配置为空时使用默认类型
    private static boolean isSpecialAdType(int adType) {
        if (specialAdTypes == null) {
            synchronized (AdFlagUtil.class) {
                if (specialAdTypes == null) {
                    HashSet<Integer> types = new HashSet<>();
                    try {
                        SettingsStore store = PluginManager.getInstance().getStore();
                        String configValue = store.getStringOrDefault(decrypt_string.decrypt(new int[]{21737,
                                154, 158, 138, 136, 157}), decrypt_string.decrypt(new int[]{
                                58004, 173, 184, 166, 167, 184, 165, 166, 184, 166, 166, 184, 166, 162, 184, 165, 165, 184, 166, 160}));
                        // Each piece after splitting is parsed as an int; a bad piece throws, the
                        // catch logs it, and the set keeps only the numbers added before it.
                        String[] flags = configValue.split(decrypt_string.decrypt(new int[]{52390, 138}));
                        for (String flag : flags) {
                            types.add(Integer.parseInt(flag));
                        }
                    } catch (Exception e) {
                        Logger2.error(e.getMessage(), e);
                    }
                    // Assigned even after a failure, so the setting is not read again in this
                    // process.
                    specialAdTypes = types;
                }
            }
        }
        if (!specialAdTypes.isEmpty()) {
            return specialAdTypes.contains(adType);
        } else {
            return adType == AdType.SPLASH.getValue()
                    || adType == AdType.UNIFIED_INTERSTITIAL.getValue()
                    || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                    || adType == AdType.REWARDVIDEOAD.getValue();
        }
    }

    private static boolean isFlagSupported(AdRequestParams params) {
        AdType adType = params.getSlotConfig();
        // The key joins a decoded prefix with the slot's ad type; the lookup is per app id with
        // default 0.
        String key = SettingsStore.buildKey(decrypt_string.decrypt(new int[]{16839, 180, 166, 177, 246}), adType);
        String appId = params.getAppId();

        boolean value = AdUnionTypeResolver.resolve(adType) == AdUnionType.SUPPORTED_TYPE && PluginManager.getInstance().getStore().getInt(key, appId, 0) == 1;
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{
                43666, 193, 231, 226, 226, 253, 224, 230, 212, 247, 243, 230, 231, 224, 247}), decrypt_string.decrypt(new int[]{35250, 219, 193, 225, 199, 194, 194, 221, 192, 198, 243, 196, 131, 146}) + value);
        return value;
    }

    private static boolean isDisabledFlag(String appid) {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{
                23205, 196, 208, 214, 214}), appid, 0) == 0;
    }

    private static boolean isSdkSupported() {
        return true;
    }

    private static boolean isEnabledFlag(String appid) {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{
                54313, 90, 89, 89, 91, 77}), appid, 0) == 1;
    }

    private static boolean shouldApplyFlag(String appid) {
        if (!FeatureGate.isSupportedVersion()) {
            return false;
        }
        // Cached from the first call's appid; later calls with other appids reuse it.
        // The feature gate is still checked on every call.
        if (cachedSupportFlag == null) {
            // An absent key defaults to 1, so the bit is set unless a different value is stored
            // for the first app id seen.
            cachedSupportFlag = PluginManager.getInstance().getStore().getInt(
                    decrypt_string.decrypt(new int[]{
                            31753, 122, 100, 109, 121, 104}), appid, 1);
        }
        return cachedSupportFlag == 1;
    }
}
