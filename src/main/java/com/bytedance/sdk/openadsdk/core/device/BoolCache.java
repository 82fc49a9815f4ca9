/*
 * Persists nullable Boolean flags per string key in a preference store, each saved as JSON text
 * holding the value text and the save time in milliseconds, and reads them back filtered by age.
 * saveValue writes one entry and raises needsReload. The next loadValues then rereads the whole
 * store once through readStoredValues, which also refills cachedValues, and later calls get copies
 * of that map until another save. getValidValue reads one key straight from the store and bypasses
 * the cache.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class BoolCache {
    private static final PreferenceStore store = StoreProvider.getStore(decrypt_string.decrypt(new int[]{54044, 104, 104, 67, 111, 127, 116, 121, 113, 121, 67, 127, 116, 121, 127, 119, 67, 112, 117, 111, 104, 67, 127, 125, 127, 116, 121}), true);
    /**
     * Mirror of the last successful full scan. readStoredValues replaces its contents in bulk, and
     * loadValues only hands out copies of it, never this live map.
     */
    public static volatile Map<String, Boolean> cachedValues = new ConcurrentHashMap();
    /**
     * Starts true so the first loadValues reads the store. Each successful save sets it again, and
     * only a reload inside loadValues clears it.
     */
    private static AtomicBoolean needsReload = new AtomicBoolean(true);

    private BoolCache() {
    }

    public static void saveValue(String key, Boolean value) {
        String valueText;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // A null value is still stored, as a fixed text, so the key gets a fresh time. On
            // reading, Boolean.parseBoolean turns any text other than a case-insensitive "true"
            // into false.
            if (value == null) {
                valueText = decrypt_string.decrypt(new int[]{47333});
            } else {
                valueText = value.toString();
            }
            String savedText = valueText;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{13300, 130, 149, 152, 129, 145}), savedText);
            jsonObject.put(decrypt_string.decrypt(new int[]{65513, 157, 128, 132, 140}), System.currentTimeMillis());
            store.putString(key, jsonObject.toString());
            needsReload.set(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Double-checked on needsReload under the class lock, so only one thread rescans per stale
     * period. The maxAge of the call that does the reload decides which entries enter
     * cachedValues. Later calls get that same set, whatever maxAge they pass, until the next save.
     * Any failure yields an empty map.
     */
    public static Map<String, Boolean> loadValues(long maxAge) {
        try {
            if (needsReload.get()) {
                synchronized (BoolCache.class) {
                    if (needsReload.get()) {
                        Map<String, Boolean> values = readStoredValues(maxAge);
                        needsReload.set(false);
                        return values;
                    }
                }
            }
            return new HashMap(cachedValues);
        } catch (Throwable ignored) {
            return new HashMap();
        }
    }

    /**
     * Entries whose age is at most maxAge go into the result, while newer-than-limit but
     * older-than-maxAge entries are skipped and left stored. Example: with maxAge 3,600,000, an
     * entry saved two hours ago has age 7,200,000, so it is skipped. An error on any entry, such
     * as text that is not JSON, ends the scan and returns what was gathered, leaving cachedValues
     * unchanged.
     */
    public static Map<String, Boolean> readStoredValues(long maxAge) {
        HashMap map = new HashMap();
        try {
            Map<String, ?> storedEntries = store.getAll();
            if (storedEntries == null || storedEntries.isEmpty()) {
                return map;
            }
            for (Map.Entry<String, ?> entry : storedEntries.entrySet()) {
                JSONObject jsonObject = new JSONObject(entry.getValue().toString());
                long savedTime = jsonObject.getLong(decrypt_string.decrypt(new int[]{713, 189, 160, 164, 172}));
                long age = System.currentTimeMillis() - savedTime;
                String key = entry.getKey();
                // entries older than three days are dropped from the store
                if (age > 259200000) {
                    removeValue(key);
                } else if (age <= maxAge) {
                    map.put(key, Boolean.parseBoolean(jsonObject.get(decrypt_string.decrypt(new int[]{35118, 88, 79, 66, 91, 75})).toString()));
                }
            }
            if (cachedValues == null) {
                cachedValues = new ConcurrentHashMap();
            } else {
                cachedValues.clear();
            }
            cachedValues.putAll(map);
            return map;
        } catch (Throwable ignored) {
            return map;
        }
    }

    /**
     * Sees saves at once, since no reload is involved. Returns null for an empty key, a missing or
     * unparsable entry, or an age above maxAge. An age exactly equal to maxAge still counts as
     * valid.
     */
    public static Boolean getValidValue(String key, long maxAge) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = readJson(key);
            if (jsonObject == null) {
                return null;
            }
            if (System.currentTimeMillis() - jsonObject.getLong(decrypt_string.decrypt(new int[]{33460, 192, 221, 217, 209})) > maxAge) {
                return null;
            }
            return Boolean.valueOf(Boolean.parseBoolean(jsonObject.getString(decrypt_string.decrypt(new int[]{64540, 106, 125, 112, 105, 121}))));
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void removeValue(String key) {
        store.remove(key);
    }

    /**
     * Empty stored text and text that is not valid JSON both come back as null, so callers treat
     * them alike as absent.
     */
    private static JSONObject readJson(String key) {
        String json = store.getString(key, decrypt_string.decrypt(new int[]{18420}));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
