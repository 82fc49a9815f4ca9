/*
 * Loads sets of strings for an ad from the plugin settings store, where each value is one
 * delimited string per placement id that is split into a HashSet. There are two lookup paths.
 * loadSet reads a single key. loadSetWithFallback first reads the key combined with the ad type
 * through SettingsStore.buildKey, and falls back to the plain key when that read is empty. Each
 * public getter picks a fixed key and one path, except getCachedSet, which derives its key from
 * the ad type through resolveTypeKey.
 */
package com.qq.e.comm.plugin.dynamic;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.stats.AdType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConfigSetHelper {

    /**
     * Resolves the type-specific settings key for the given ad type. Falls back
     * to a base key when the type does not match any known ad category.
     */
    private static String resolveTypeKey(AdType adType) {
        // Checks run in this order, so an AdType that answers true to several predicates gets the
        // key of the first match.
        if (adType.isBanner()) {
            return decrypt_string.decrypt(new int[] { 13555, 135, 150, 172, 145, 139, 148, 172, 128, 131, 172, 144, 144,
                    154, 151, 128 });
        } else if (adType.isSplash()) {
            return decrypt_string.decrypt(new int[] { 26174, 74, 91, 97, 92, 70, 89, 97, 91, 70, 97, 93, 93, 87, 90, 77 });
        } else if (adType.isNative()) {
            return decrypt_string.decrypt(new int[] { 11758, 154, 139, 177, 140, 150, 137, 177, 135, 134, 177, 141, 141,
                    135, 138, 157 });
        } else if (adType.isInterstitial()) {
            return decrypt_string.decrypt(new int[] { 19876, 208, 193, 251, 198, 220, 195, 251, 205, 194, 251, 199, 199,
                    205, 192, 215 });
        } else if (adType.isReward()) {
            return decrypt_string.decrypt(new int[] { 42112, 244, 229, 223, 226, 248, 231, 223, 226, 225, 223, 227, 227,
                    233, 228, 243 });
        } else if (adType.isFeed()) {
            return decrypt_string.decrypt(new int[] { 39623, 179, 162, 152, 165, 191, 160, 152, 181, 177, 152, 164, 164,
                    174, 163, 180 });
        } else if (adType.isDraw()) {
            return decrypt_string.decrypt(new int[] { 25678, 58, 43, 17, 44, 54, 41, 17, 32, 59, 17, 45, 45, 39, 42, 61 });
        } else {
            // Shared key for any type that matches none of the predicates above.
            return decrypt_string.decrypt(new int[] { 46738 });
        }
    }

    public static Set<String> getDefaultSet(AdData adInfo) {
        final String rawKey = decrypt_string.decrypt(new int[] { 32766, 141, 149, 153, 154, 157, 156, 146 });
        return loadSetWithFallback(adInfo, rawKey);
    }

    private static Set<String> loadSet(AdData adInfo, String storeKey) {
        // The empty result is an immutable Collections.emptySet, while non-empty results are
        // mutable HashSets, so callers must not add to a result they have not checked.
        Set<String> result = Collections.emptySet();
        final String placementId = adInfo.getPlacementId();
        String raw = PluginManager.getInstance().getStore().getRawString(storeKey, placementId);
        if (!TextUtils.isEmpty(raw)) {
            // String.split treats the separator as a regular expression and drops trailing empty
            // strings, and the HashSet collapses duplicates; for example, stored text x,
            // separator, y, separator, x gives the set {x, y}.
            result = new HashSet<>(Arrays.asList(raw.
                    split(decrypt_string.decrypt(new int[] { 14226, 190 }))));
        }
        return result;
    }

    public static Set<String> getPreferredSet(AdData adInfo) {
        final String typeKey = decrypt_string.decrypt(new int[] { 52059, 40, 48, 60, 63, 56, 57, 55, 54 });
        return loadSetWithFallback(adInfo, typeKey);
    }

    private static Set<String> loadSetWithFallback(AdData adInfo, String typeKey) {
        Set<String> result = Collections.emptySet();
        final String placementId = adInfo.getPlacementId();
        // The type-specific key is tried first, so a per-type value overrides the shared one.
        String resolvedKey = SettingsStore.buildKey(typeKey, adInfo.getAdType());
        String raw = PluginManager.getInstance().getStore().getRawString(resolvedKey, placementId);
        final String sep = decrypt_string.decrypt(new int[] { 32091, 119 });
        if (!TextUtils.isEmpty(raw)) {
            result = new HashSet<>(Arrays.asList(raw.split(sep)));
        } else {
            // Fallback to the unresolved key
            raw = PluginManager.getInstance().getStore().getRawString(typeKey, placementId);
            if (!TextUtils.isEmpty(raw)) {
                result = new HashSet<>(Arrays.asList(raw.split(sep)));
            }
        }
        return result;
    }

    public static Set<String> getCachedSet(AdData adInfo) {
        // A null ad gives an empty set here before any store access.
        if (adInfo == null) {
            return Collections.emptySet();
        }
        String storeKey = resolveTypeKey(adInfo.getAdType());
        return loadSet(adInfo, storeKey);
    }

    public static Set<String> getSecondarySet(AdData adInfo) {
        final String secKey = decrypt_string
                .decrypt(new int[] { 36691, 39, 54, 12, 49, 43, 52, 12, 62, 55, 12, 48, 48, 58, 55, 32 });
        // This is a plain single-key read with no type-specific attempt, unlike the preferred,
        // default and tertiary sets.
        return loadSet(adInfo, secKey);
    }

    public static Set<String> getTertiarySet(AdData adInfo) {
        final String terKey = decrypt_string.decrypt(new int[] { 63466, 153, 129, 141, 142, 137, 157, 134 });
        return loadSetWithFallback(adInfo, terKey);
    }

}
