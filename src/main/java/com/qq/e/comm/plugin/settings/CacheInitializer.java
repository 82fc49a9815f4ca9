/*
 * Prepares cached settings for one ad before it is used. initialize registers the ad, then builds
 * a single ConfigCache.CacheWriter. It queues integer entries under fixed subKeys or under the ad
 * type's name, adds one more entry for full-screen-style ad types, and lets writeDefaults queue
 * string entries. Everything is written in one commit. It then updates NetworkSelector, refreshes
 * RemoteConfigManager and finally sets DlConfig.useDefault and, through a callback,
 * DlConfig.configCode. Each put resolves its value from the plugin store and the ad's response
 * wrapper, so the cache reflects this ad's response.
 */
package com.qq.e.comm.plugin.settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.encoding.SettingIds;
import com.qq.e.comm.plugin.dynamic.DlConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;
import com.qq.e.comm.plugin.network2.NetworkSelector;
import com.qq.e.comm.plugin.config.RemoteConfigManager;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.AdUtils2;

import java.util.Map;

public class CacheInitializer {

    /**
     * Queues four string settings with the ad type as subKey, and the first two also under their
     * edge-analytics names. It then walks EdgeAnalyticsUtil.getKeyLevels(): level 1 keys get one
     * fixed shared subKey, level 2 keys get the ad type, and any other level is skipped by
     * continue before the write. It returns the same writer so the caller can chain commit.
     */
    private static ConfigCache.CacheWriter writeDefaults(ConfigCache.CacheWriter writer, AdInfo2 adInfo, String adType) {
        writeEntry(writer, adInfo, adType, decrypt_string.decrypt(new int[]{3133, 88, 92, 77, 92, 78, 94}), decrypt_string.decrypt(new int[]{47940}), true);
        writeEntry(writer, adInfo, adType, decrypt_string.decrypt(new int[]{31426, 167, 163, 178, 163, 182, 161}), decrypt_string.decrypt(new int[]{27316}), true);
        writeEntry(writer, adInfo, adType, decrypt_string.decrypt(new int[]{29826, 231, 227, 242, 225, 228, 229}), decrypt_string.decrypt(new int[]{64039}), false);
        writeEntry(writer, adInfo, adType, decrypt_string.decrypt(new int[]{3840, 101, 97, 112, 99, 102, 103, 50}), decrypt_string.decrypt(new int[]{42600}), false);

        for (Map.Entry<String, Integer> entry : EdgeAnalyticsUtil.getKeyLevels().entrySet()) {
            String at;
            // Unboxing a null level here throws NullPointerException.
            switch (entry.getValue().intValue()) {
                case 1:
                    at = decrypt_string.decrypt(new int[]{55745, 128, 145, 145});
                    break;
                case 2:
                    at = adType;
                    break;
                default:
                    continue;
            }
            writer.putString(adInfo, at, EdgeAnalyticsUtil.mapKey(entry.getKey()), decrypt_string.decrypt(new int[]{19106}));
        }
        return writer;
    }

    /**
     * Through the four-argument putString, adType lands in the subKey slot and key becomes the
     * setting name read from the store. Both the plain and the mapped name share defaultValue, but
     * each is resolved on its own against the store and the response.
     */
    private static ConfigCache.CacheWriter writeEntry(ConfigCache.CacheWriter writer, AdInfo2 adInfo, String adType, String key, String defaultValue, boolean withEdgeAnalytics) {
        writer.putString(adInfo, adType, key, defaultValue);
        if (withEdgeAnalytics) {
            String eaKey = EdgeAnalyticsUtil.mapKey(key);
            writer.putString(adInfo, adType, eaKey, defaultValue);
        }
        return writer;
    }

    /**
     * The queued puts all use the same adInfo. Its config key and response wrapper decide which
     * store entries are read and which response values are cached.
     */
    public static void initialize(AdInfo2 adInfo) {
        AdUtils2.getInstance().register(adInfo);

        // The type name serves as subKey, so per-type entries get their own cache slots while
        // entries under a fixed subKey are shared by every ad type.
        String adType = adInfo.getAdType().getName();

        // In every call the first string is the subKey and the second the setting name. If the
        // store value for a name is below 10000, that entry is left as it is. The last two calls
        // use the four-argument overload, which maps its strings the same way.
        ConfigCache.CacheWriter writer = ConfigCache.edit3()
                .putInt(adInfo, decrypt_string.decrypt(new int[]{27157, 84, 69, 69}), decrypt_string.decrypt(new int[]{35342, 98, 111, 124, 105, 107, 107}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{19244, 109, 124, 124}), decrypt_string.decrypt(new int[]{38113, 145, 148, 136, 149}), 1, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{44149, 52, 37, 37}), decrypt_string.decrypt(new int[]{29894, 167, 170, 167, 167, 175}), 1, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{15589, 164, 181, 181}), decrypt_string.decrypt(new int[]{62997, 122, 116, 115, 113}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{26976, 33, 48, 48}), decrypt_string.decrypt(new int[]{47541, 218, 212, 215, 209}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{25382, 103, 118, 118}), decrypt_string.decrypt(new int[]{18672, 159, 145, 146, 150, 148}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{13676, 45, 60, 60}), decrypt_string.decrypt(new int[]{14802, 162, 160, 186, 161}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{23118, 15, 30, 30}), decrypt_string.decrypt(new int[]{47897, 108, 109, 109, 122}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{37251, 194, 211, 211}), decrypt_string.decrypt(new int[]{60968, 64, 92, 88, 64}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{34196, 213, 196, 196}), decrypt_string.decrypt(new int[]{6849, 160, 179, 160, 173, 162, 164, 175}), SettingIds.APP_DEFAULT, null)
                .putInt(adInfo, adType, decrypt_string.decrypt(new int[]{42435, 170, 183, 177, 162, 183, 160, 175}), 0, null)
                .putInt(adInfo, adType, decrypt_string.decrypt(new int[]{55267, 147, 139, 128, 138, 145, 130, 134}), 0, null)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{2315, 74, 91, 91}), decrypt_string.decrypt(new int[]{59492, 23, 10, 23, 20, 7, 7}), SettingIds.GROUP_PRIMARY_DEFAULT)
                .putInt(adInfo, decrypt_string.decrypt(new int[]{2315, 74, 91, 91}), decrypt_string.decrypt(new int[]{6546, 225, 252, 225, 230, 225}), SettingIds.GROUP_SECONDARY_DEFAULT);

        AdType at = adInfo.getAdType();
        // Only these four types get this extra entry.
        if (at == AdType.FULLSCREEN_AD || at == AdType.REWARDVIDEOAD || at == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || at == AdType.FULLSCREEN_VIDEO_AD) {
            writer.putInt(adInfo, decrypt_string.decrypt(new int[]{48988, 29, 12, 12}), decrypt_string.decrypt(new int[]{59223, 49, 35, 39}), 0, null);
        }

        // A single apply writes every queued put and removal. If no entry needed writing or
        // removing, no editor exists and commit does nothing.
        writeDefaults(writer, adInfo, adType).commit();

        NetworkSelector.getInstance().update(adInfo);

        RemoteConfigManager.getInstance().refresh();

        String key = adInfo.getConfigKey();
        ResponseWrapper responseWrapper = adInfo.getResponseWrapper();
        // This call reads through the response wrapper, not the cache. useDefault is true when the
        // result is 0. That happens when the store value is 0 or missing (default 0), or when it
        // is 10000 or more but the response has no value for it. The callback runs inside getInt3,
        // so configCode is set before useDefault is assigned.
        DlConfig.useDefault = ConfigCache.getInt3(decrypt_string.decrypt(new int[]{19722, 110, 102, 102, 103}), key, 0, responseWrapper,
                new ConfigCache.ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean fromCache, Integer originalValue, boolean remoteHasValue, Integer remoteValue) {
                        // Combines the looked-up id and the found value into one code
                        if (remoteHasValue && null != remoteValue) {
                            // Example: store value 10002 and response value 5 give 10002 * 10 + 5
                            // = 100025.
                            DlConfig.configCode = originalValue.intValue() * 10 + remoteValue.intValue();
                        }
                    }
                }) == 0;
    }
}
