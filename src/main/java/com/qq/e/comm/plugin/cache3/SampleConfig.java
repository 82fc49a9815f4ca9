/*
 * Reads sampling, retry, timeout, network-mask and id-list settings from the plugin settings store
 * once, in the static initializer, and exposes them through static getters. A single random bucket
 * in [0, 10000) is compared with two stored thresholds. Both sampling flags therefore come from
 * the same draw and stay fixed for the life of the class. The two network-mask checks are the only
 * methods that read live state: on every call they AND the current network type flags with a
 * stored mask.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.HashSet;
import java.util.Random;

class SampleConfig {
    private static final SettingsStore storage;
    private static final boolean sampled;
    private static final boolean posSampled;
    private static final boolean primaryEnabled;
    private static final int limit;
    private static final boolean secondaryEnabled;
    private static final int primaryTimeout;
    private static final int secondaryTimeout;
    private static final int primaryRetry;
    private static final int secondaryRetry;
    private static final int primaryNetworkMask;
    private static final int secondaryNetworkMask;
    private static final HashSet<Integer> allowIds;
    private static final HashSet<Integer> blockIds;
    /**
     * Drawn once from a time-seeded Random. With the default threshold of 10000 every bucket is
     * below it, so both flags are true. A stored threshold of 2500 samples only buckets 0 to 2499.
     */
    private static final int randomBucket;

    static {
        storage = PluginManager.getInstance().getStore();
        randomBucket = new Random(System.currentTimeMillis()).nextInt(10000);
        storage.getInt(decrypt_string.decrypt(new int[]{4977, 28, 16, 9, 34, 24, 31, 22, 29, 20, 34, 24, 11, 20}), 1024);
        sampled = randomBucket < storage.getInt(decrypt_string.decrypt(new int[]{27844, 180, 161, 182, 162, 150, 165, 176, 161}), 10000);
        posSampled = randomBucket < storage.getInt(decrypt_string.decrypt(new int[]{59990, 51, 32, 51, 56, 34, 4, 55, 34, 51}), 10000);
        // Only a stored value of exactly 1 enables the feature; the default 0 disables it.
        primaryEnabled = storage.getInt(decrypt_string.decrypt(new int[]{18918, 131, 144, 131, 136, 146, 175, 136, 149, 146, 135, 136, 146}), 0) == 1;
        limit = storage.getInt(decrypt_string.decrypt(new int[]{55509, 184, 180, 173, 150, 186, 160, 187, 161}), 30);
        secondaryEnabled = storage.getInt(decrypt_string.decrypt(new int[]{16784, 224, 245, 226, 246, 217, 254, 227, 228, 241, 254, 228}), 0) == 1;
        primaryTimeout = storage.getInt(decrypt_string.decrypt(new int[]{5437, 77, 88, 79, 91, 109, 88, 79, 84, 82, 89}), 600);
        secondaryTimeout = storage.getInt(decrypt_string.decrypt(new int[]{1981, 216, 203, 216, 211, 201, 237, 216, 207, 212, 210, 217}), 600);
        primaryRetry = storage.getInt(decrypt_string.decrypt(new int[]{14701, 29, 8, 31, 11, 47, 12, 25, 14, 5, 46, 2, 24, 3, 25}), 30);
        secondaryRetry = storage.getInt(decrypt_string.decrypt(new int[]{6163, 118, 101, 118, 125, 103, 81, 114, 103, 112, 123, 80, 124, 102, 125, 103}), 30);
        primaryNetworkMask = storage.getInt(decrypt_string.decrypt(new int[]{27440, 64, 85, 66, 86, 126, 85, 68, 96, 85, 66}), 30);
        secondaryNetworkMask = storage.getInt(decrypt_string.decrypt(new int[]{27220, 49, 34, 49, 58, 32, 26, 49, 32, 4, 49, 38}), 30);
        allowIds = loadBlockIds();
        blockIds = loadAllowIds();
    }

    static int getSecondaryRetry() {
        return secondaryRetry;
    }

    /**
     * A missing or empty setting gives an empty set. A non-numeric part stops parsing and returns
     * only the ids gathered before it, so one bad entry hides every id after it.
     */
    private static HashSet<Integer> loadIdSet(String key) {
        HashSet<Integer> ids = new HashSet<>();
        SettingsStore device = PluginManager.getInstance().getStore();
        String idString = device.getStringOrNull(key);
        if (TextUtils.isEmpty(idString)) {
            return ids;
        }
        String[] parts = idString.split(decrypt_string.decrypt(new int[]{11153, 189}));
        if (parts == null || parts.length <= 0) {
            return ids;
        }
        try {
            for (String part : parts) {
                try {
                    if (!TextUtils.isEmpty(part)) {
                        ids.add(Integer.parseInt(part));
                    }
                } catch (Exception ex) {
                    return ids;
                }
            }
        } catch (Exception ex) {
            return ids;
        }
        return ids;
    }

    /**
     * With force set the result is always true. Otherwise the position id must be in allowIds, and
     * an empty set rejects every id.
     */
    static boolean isAllowed(boolean force, int posId) {
        if (!force && (allowIds.size() <= 0 || !allowIds.contains(posId))) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for position id 0 or when the position sampling draw failed. Otherwise it
     * returns false for ids in blockIds and true for all others.
     */
    static boolean isBlocked(int posId) {
        if (posId != 0 && posSampled) {
            if (blockIds.size() > 0 && blockIds.contains(posId)) {
                return false;
            }
            return true;
        }
        return false;
    }

    static int getSecondaryTimeout() {
        return secondaryTimeout;
    }

    static int getLimit() {
        return limit;
    }

    static int getPrimaryRetry() {
        return primaryRetry;
    }

    static int getPrimaryTimeout() {
        return primaryTimeout;
    }

    /**
     * Union of two stored lists; an id present in both appears once because the result is a set.
     */
    private static HashSet<Integer> loadAllowIds() {
        HashSet<Integer> flags = loadIdSet(decrypt_string.decrypt(new int[]{20949, 187, 161, 167, 165, 176}));
        flags.addAll(loadIdSet(decrypt_string.decrypt(new int[]{42038, 69, 70, 68, 70, 83})));
        return flags;
    }

    private static HashSet<Integer> loadBlockIds() {
        return loadIdSet(decrypt_string.decrypt(new int[]{22365, 46, 54, 47, 47, 57}));
    }

    static boolean isPrimaryEnabled() {
        return primaryEnabled;
    }

    /**
     * True when any bit of the current network flags overlaps the mask. The default mask 30 has
     * bits 1 to 4 set, so flags of exactly 1 give false.
     */
    static boolean matchesSecondaryNetworkMask() {
        return (PluginManager.getInstance().getPluginInfo().getNetworkType().getFlags() & secondaryNetworkMask) > 0;
    }

    static boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    static boolean matchesPrimaryNetworkMask() {
        return (PluginManager.getInstance().getPluginInfo().getNetworkType().getFlags() & primaryNetworkMask) > 0;
    }

    static boolean isSampled() {
        return sampled;
    }

}
