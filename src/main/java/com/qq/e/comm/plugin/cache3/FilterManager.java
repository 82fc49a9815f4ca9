/*
 * Keeps static, process-wide filter state used to add hash values to outgoing request parameters.
 * loadConfig reads per-key PlacementFilter objects and a separated list of integer ids from the
 * settings store once, and markBigId triggers that load. applyServerValues records a hash for each
 * reserved key whose value appears in a server response. applyFilter then collects the hashes
 * whose filters allow the builder's position id and writes them, sorted and joined, into the
 * builder. All four maps are ConcurrentHashMaps, so callers on different threads share them
 * without external locking.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FilterManager {

    private static final String TAG;
    /**
     * Set after the first load attempt ends, even one that threw, so a failed parse is not
     * retried.
     */
    private static volatile boolean loaded;
    /**
     * True when the filters hold one particular key. It switches applyServerValues from using
     * every filter key to using only the ids collected by markBigId.
     */
    private static volatile boolean active;
    private static final Map<String, PlacementFilter> filters;
    /**
     * Position ids for which applyFilter leaves the builder untouched.
     */
    private static final Map<Integer, Boolean> enabledIds;
    private static final Map<String, Boolean> bigPosIds;
    /**
     * Holds the first hash recorded per key; later values for the same key are ignored.
     */
    private static final Map<String, Integer> hashes;


    static {
        TAG = "g";
        filters = new ConcurrentHashMap<>();
        enabledIds = new ConcurrentHashMap<>();
        bigPosIds = new ConcurrentHashMap<>();
        hashes = new ConcurrentHashMap<>();
    }

    /**
     * The unlocked read skips the lock once loading is done, and the second read inside the lock
     * stops two threads from both parsing.
     */
    private static void loadConfig() {
        if (loaded) {
            return;
        }
        synchronized (FilterManager.class) {
            if (!loaded) {
                try {
                    SettingsStore storage = PluginManager.getInstance().getStore();
                    String filterJson = storage.getStringOrDefault(decrypt_string.decrypt(new int[]{22125, 8, 29, 12, 25, 8, 1, 14}), decrypt_string.decrypt(new int[]{60618}));
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{27309, 206, 194, 195, 203, 196, 202, 151, 141, 136, 222}), filterJson);
                    JSONObject jsonObject = JsonWrapper.fromString(filterJson).getJson();
                    Iterator<String> itr = jsonObject.keys();
                    while (itr.hasNext()) {
                        String key = itr.next();
                        // optJSONObject yields null for a value that is not an object. The
                        // PlacementFilter constructor then fails on its first read and keeps a
                        // disabled filter with empty sets.
                        filters.put(key, new PlacementFilter(jsonObject.optJSONObject(key)));
                    }
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{52464, 130, 133, 156, 149, 208, 131, 153, 138, 149, 202, 208, 213, 131}), filters.size());
                    storage = PluginManager.getInstance().getStore();
                    String idStr = storage.getStringOrDefault(decrypt_string.decrypt(new int[]{56177, 20, 1, 16, 5, 20, 29, 19}), decrypt_string.decrypt(new int[]{51449}));
                    String[] idArr = idStr.split(decrypt_string.decrypt(new int[]{52399, 131}));
                    for (String id : idArr) {
                        // Each token is trimmed before parsing; a token that is not an integer is
                        // dropped and the loop continues.
                        try {
                            int idInt = Integer.parseInt(id.trim());
                            enabledIds.put(idInt, true);
                        } catch (NumberFormatException nex) {
                            // ignore
                        }
                    }
                    active = filters.containsKey(decrypt_string.decrypt(new int[]{40797, 119}));
                } catch (Throwable ex) {
                    Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{4606, 151, 144, 151, 138, 172, 139, 146, 155, 222, 155, 140, 140, 145, 140}), ex);
                }
                loaded = true;
            }
        }
    }


    /**
     * Returns without change when no filters exist, when the position id is in enabledIds, or when
     * no hash qualifies. Sorting makes the output independent of map order: hashes 42 and 7 are
     * written as 7, then 42.
     */
    public static void applyFilter(ParamBuilder paramBuilder) {
        if (filters.size() == 0) {
            return;
        }
        if (enabledIds.containsKey(paramBuilder.getPosId())) {
            return;
        }
        List<Integer> filteredIds = collectIds(paramBuilder);
        if (filteredIds.size() == 0) {
            return;
        }
        Collections.sort(filteredIds);
        paramBuilder.setIds(TextUtils.join(decrypt_string.decrypt(new int[]{9372, 176}), filteredIds));
    }

    public static void applyServerValues(ResponseWrapper response) {
        // The key set is chosen once per call. In active mode only ids marked by markBigId are
        // looked up; otherwise every filter key is.
        Set<String> reserved = active ? bigPosIds.keySet() : filters.keySet();
        if (reserved.isEmpty()) {
            return;
        }
        try {
            if (response == null || response.data == null) {
                return;
            }
            JSONObject values = response.data;
            for (String key : reserved) {
                // optString returns an empty string for an absent key, so keys missing from the
                // response record nothing.
                String value = values.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    recordHash(key, value);
                }
            }
        } catch (Throwable ex) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{40795, 41, 62, 56, 52, 41, 63, 123, 62, 35, 43, 123, 43, 58, 41, 58, 54, 123, 62, 41, 41, 52, 41}), ex);
        }
    }

    public static void recordHash(String posId, String value) {
        if (!hashes.containsKey(posId)) {
            // The hash is String.hashCode of posId and value formatted together, so the same pair
            // always yields the same integer.
            hashes.put(posId, String.format(decrypt_string.decrypt(new int[]{33318, 3, 85, 121, 3, 85}), posId, value).hashCode());
        }
    }

    /**
     * Parse failures, including null and non-numeric text, count as not large. Only values
     * strictly above 10000 qualify: 10000 is rejected and 10001 accepted.
     */
    private static boolean isLargeId(String value) {
        try {
            return Integer.parseInt(value) > 10000;
        } catch (Throwable ex) {
            return false;
        }
    }

    public static void clearBigIds() {
        bigPosIds.clear();
    }

    /**
     * Loads the config first because the active flag it checks is only set by that load.
     */
    public static void markBigId(String value) {
        loadConfig();
        if (!active) {
            return;
        }
        if (isLargeId(value)) {
            bigPosIds.put(value, true);
        }
    }

    /**
     * If the filter under one special key allows the position id with no allow id, every recorded
     * hash is returned at once. Otherwise each filter is tested with the builder's allow id, or
     * null when there are no report params. Only keys that pass and already have a recorded hash
     * contribute.
     */
    private static List<Integer> collectIds(ParamBuilder paramBuilder) {
        PlacementFilter global = filters.get(decrypt_string.decrypt(new int[]{14542, 228}));
        if (global != null && global.isAllowed(paramBuilder.getPosId(), null)) {
            return new ArrayList<>(hashes.values());
        }
        List<Integer> accepted = new ArrayList<>();
        for (Map.Entry<String, PlacementFilter> kv : filters.entrySet()) {
            String key = kv.getKey();
            PlacementFilter filter = kv.getValue();
            ReportParams rp = paramBuilder.getReportParams();
            boolean allowed = filter.isAllowed(paramBuilder.getPosId(), rp == null ? null : rp.getAllowId());
            if (allowed) {
                Integer hash = hashes.get(key);
                if (hash != null) {
                    accepted.add(hash);
                }
            }
        }
        return accepted;
    }

}
