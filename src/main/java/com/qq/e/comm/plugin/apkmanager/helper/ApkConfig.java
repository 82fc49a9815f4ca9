/*
 * Reads download-related integer settings from the plugin's settings store. A stored value at or
 * below a small threshold is the setting itself, while a larger value is used as the key for a
 * lookup in UrlConfig instead. getStatus and getMode feed the boolean switches at the end: status
 * is read as two bit flags, and mode is compared against fixed values. getCachedLevel keeps its
 * result in a static field. When it takes the remote route it also sets the static label that
 * getLabel and getDownloadOptions return, so both return null until such a call has happened.
 */
package com.qq.e.comm.plugin.apkmanager.helper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.settings.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class ApkConfig {

    /**
     * Built lazily on the first remote lookup in getCachedLevel, mapping levels 1 to 4 to their
     * labels; other levels have no entry.
     */
    private static Map<Integer, String> labels;
    /**
     * Written only by getCachedLevel on its remote path, so it stays null until then; a remote
     * level outside 1 to 4 also leaves it null.
     */
    private static String label;

    /**
     * 不大于10时直接使用本地值，否则按该值读取远程配置
     */
    public static int getMaxParallelCount() {
        int maxParallelCount = PluginManager.getInstance().getStore().getInt(decrypt_string
                        .decrypt(new int[]{48785, 227, 248, 240, 245, 242}), 0);
        if (maxParallelCount <= 10) {
            return maxParallelCount;
        }
        // A large stored value becomes the lookup key: for example, a stored 25 returns
        // UrlConfig.getInt("25", 0).
        return UrlConfig.getInstance().getInt(String.valueOf(maxParallelCount), 0);
    }

    /**
     * @return 至少为1
     */
    public static int getRequiredCount(AdInfo2 ad) {
        SettingsStore store = PluginManager.getInstance().getStore();
        String adInfoKey = ad.getConfigKey();
        // Whatever getScopedInt returns for this ad's config key is raised to at least 1, so a
        // stored 0 or negative value yields 1.
        return Math.max(1, store.getScopedInt(decrypt_string.decrypt(new int[]{23411, 18, 23, 18, 16, 7}), adInfoKey, 3));
    }

    /**
     * 不大于10时直接使用本地值，否则按该值读取远程配置
     */
    public static final int getLimit() {
        int limit = PluginManager.getInstance().getStore().getInt(decrypt_string
                        .decrypt(new int[]{49935, 101, 122, 124, 98, 108}), 0);
        if (limit <= 10) {
            return limit;
        }
        return UrlConfig.getInstance().getInt(String.valueOf(limit), 0);
    }

    /**
     * Integer.MIN_VALUE marks "not computed yet"; any cached value below 1 is treated the same way
     * and recomputed on the next call.
     */
    private static int cachedLevel = Integer.MIN_VALUE;

    /**
     * 已缓存的有效值(>=1)直接返回；大于10000时按该值读取远程配置并记录对应标签
     */
    public static int getCachedLevel(AdInfo2 ad) {
        // The static field is read once into a local, so the check and the return use the same
        // value.
        int localCachedLevel = cachedLevel;
        if (localCachedLevel >= 1) {
            return localCachedLevel;
        }
        SettingsStore store = PluginManager.getInstance().getStore();
        String adInfoKey = ad.getConfigKey();
        localCachedLevel = store.getScopedInt(decrypt_string.decrypt(new int[]{13079, 118, 115, 116, 115, 99}), adInfoKey, 4);
        // A stored level above 10000 names a remote entry: for example, 20001 calls
        // UrlConfig.getScopedInt(remote key, "20001", 4), and the label is then looked up for the
        // returned level.
        if (localCachedLevel > 10000) {
            localCachedLevel = UrlConfig.getInstance().getScopedInt(ad.getRemoteConfigKey(), String.valueOf(localCachedLevel), 4);
            if (labels == null) {
                labels = new HashMap<>();
                labels.put(1, decrypt_string.decrypt(new int[]{63217, 176, 176}));
                labels.put(2, decrypt_string.decrypt(new int[]{40306, 51, 48}));
                labels.put(3, decrypt_string.decrypt(new int[]{54264, 185, 187}));
                labels.put(4, decrypt_string.decrypt(new int[]{39383, 150, 147}));
            }
            label = labels.get(localCachedLevel);
        }
        // Results below 1 are stored too, but the check at the top does not accept them, so such a
        // level is looked up again on every call.
        cachedLevel = localCachedLevel;
        return localCachedLevel;
    }

    /**
     * 第0位控制一级开关，第1位控制二级开关
     */
    private static int getStatus() {
        int status = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{19899, 201, 207, 210, 218, 216}), 0);
        // Values up to 3 are the flags themselves, for example 3 turns both switches on; negative
        // values also pass through and turn both off.
        if (status <= 3) {
            return status;
        }
        return UrlConfig.getInstance().getInt(String.valueOf(status), 0);
    }

    /**
     * 默认值为2
     */
    private static int getMode() {
        // The value 2 is the fallback for both the local and the remote read.
        int mode = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{46115, 81, 71, 70, 64}), 2);
        if (mode <= 3) {
            return mode;
        }
        return UrlConfig.getInstance().getInt(String.valueOf(mode), 2);
    }

    public static String getLabel() {
        return label;
    }

    /** The tag an APK download's connections carry: the label of the cached level (or null). */
    public static String getDownloadOptions() {
        return label;
    }

    public static final boolean isPrimaryEnabled() {
        int status = getStatus();
        // This tests bit 0: statuses 1 and 3 enable it, while 0, 2 and anything else read as
        // disabled.
        return status == 1 || status == 3;
    }

    public static final boolean isSecondaryEnabled() {
        int status = getStatus();
        return status == 2 || status == 3;
    }

    public static boolean isNotBasicMode() {
        // True for every mode except 1, including 0 and 3, so it is not the opposite of
        // isExtendedMode.
        return getMode() != 1;
    }

    public static boolean isExtendedMode() {
        return getMode() == 2;
    }
}
