/*
 * Persists key/value pairs in private SharedPreferences files chosen by name, with a
 * soft-referenced in-memory cache keyed first by resolved file name and then by key. Writes update
 * the file and then the cache, and reads try the cache first before loading a typed value from the
 * file and caching it. A null or empty name always resolves to one decoded default file, both on
 * disk and in the cache. Only putValue and getValue are synchronized. The remove, clear and
 * read-all helpers run without the lock and touch the cache directly.
 */
package com.bytedance.sdk.component.store.shared.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ReportSender {

    /**
     * Under memory pressure the garbage collector may clear the referenced map. After that
     * getCached reports misses, and the next putCached starts a fresh map. The inner per-name maps
     * are plain HashMaps.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache;

    private static String resolveName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = decrypt_string.decrypt(new int[]{18481,66,65,89,84,93,65,84,67,110,69,69,94,65,84,95,80,85,66,85,90});
        }
        return name;
    }

    /**
     * A null context yields null, and callers treat that as a missing file: hasKey returns false
     * and the read helpers return their default.
     */
    private static SharedPreferences getPreferences(Context context, String preferenceName) {
        if (context == null) return null;
        preferenceName = resolveName(preferenceName);
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null both for an absent key and for a collected cache, so callers cannot tell the
     * two apart.
     */
    private static Object getCached(String name, String key) {
        if (cache != null) {
            ConcurrentHashMap<String, Map<String, Object>> map = cache.get();
            if (map != null) {
                name = resolveName(name);
                Map<String, Object> root = map.get(name);
                return root == null ? null : root.get(key);
            }
        }
        return null;
    }

    /**
     * Creates the outer map on first use or after collection, and the per-name map on first write
     * for that name.
     */
    private static void putCached(String name, String key, Object value) {
        ConcurrentHashMap<String, Map<String, Object>> map = cache == null ? null : cache.get();
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cache = new SoftReference<>(map);
        }
        name = resolveName(name);
        if (map.get(name) == null) {
            map.put(name, new HashMap<String, Object>());
        }
        Map<String, Object> root = map.get(name);
        root.put(key, value);
    }

    /**
     * Empties the per-name map but keeps its entry in the outer map.
     */
    private static void removeCached(String name) {
        ConcurrentHashMap<String, Map<String, Object>> cached = cache == null ? null : cache.get();
        if (cached != null) {
            name = resolveName(name);
            Map<String, Object> map = cached.get(name);
            if (map != null) {
                map.clear();
            }
        }
    }

    /**
     * value must be non-null, because equals is called on it. Only the five listed types are
     * written to the editor.
     */
    static synchronized <T> void putValue(Context context, String name, String key, T value) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return;

        Object cached = getCached(name, key);
        // Skips the disk write when the cache already holds an equal value. For example, putting
        // Integer 5 twice for the same key writes once, as long as the cache survives between the
        // calls.
        if (value.equals(cached)) return;

        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean)value);
        if (value instanceof String) editor.putString(key, (String)value);
        if (value instanceof Integer) editor.putInt(key, (Integer)value);
        if (value instanceof Long) editor.putLong(key, (Long)value);
        if (value instanceof Float) editor.putFloat(key, (Float)value);
        editor.apply();

        putCached(name, key, value);
    }

    /**
     * Appends a decoded suffix to the result. A cache miss for a key absent from the file caches
     * null and returns the string "null" plus the suffix. Because the cached value is null, later
     * calls miss again and reload.
     */
    static synchronized String getValue(Context context, String name, String key, String type) {
        String cached = decrypt_string.decrypt(new int[]{15884});
        Object value = getCached(name, key);
        if (value != null) { return value + cached; }
        value = loadValue(context, name, key, type);
        putCached(name, key, value);
        return value + cached;
    }

    /**
     * The type label is matched case-insensitively against six decoded labels. Two of them read a
     * string, and an unmatched label returns null. The hasKey check comes first, so the read
     * defaults (null, false, 0) only apply when the file changes between the two calls.
     */
    private static Object loadValue(Context context, String name, String key, String type) {
        name = resolveName(name);
        if (!hasKey(context, name, key)) return null;

        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{13025,146,149,147,136,143,134}))) {
            return readString(context, name, key, null);
        }
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{25956,6,11,11,8,1,5,10}))) {
            return readBoolean(context, name, key, false);
        }
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{22872,49,54,44}))) {
            return readInt(context, name, key, 0);
        }
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{10672,220,223,222,215}))) {
            return readLong(context, name, key, 0L);
        }
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{64593,55,61,62,48,37}))) {
            return readFloat(context, name, key, 0.0F);
        }
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{19301,22,17,23,12,11,2,58,22,0,17}))) {
            return readString(context, name, key, null);
        }

        return null;
    }

    private static String readString(Context context, String name, String key, String defaultEmpty) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return defaultEmpty;
        return preferences.getString(key, defaultEmpty);
    }

    private static int readInt(Context context, String name, String key, int defaultEmpty) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return defaultEmpty;
        return preferences.getInt(key, defaultEmpty);
    }

    private static float readFloat(Context context, String name, String key, float defaultEmpty) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return defaultEmpty;
        return preferences.getFloat(key, defaultEmpty);
    }

    private static boolean readBoolean(Context context, String name, String key, boolean defaultEmpty) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return defaultEmpty;
        return preferences.getBoolean(key, defaultEmpty);
    }

    private static long readLong(Context context, String name, String key, long defaultEmpty) {
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences == null) return defaultEmpty;
        return preferences.getLong(key, defaultEmpty);
    }

    /**
     * Returns false when the context is null as well as when the key is absent.
     */
    static boolean hasKey(Context context, String name, String key) {
        SharedPreferences preferences = getPreferences(context, name);
        return preferences != null && preferences.contains(key);
    }

    /**
     * The key is removed from the file first. The cache is touched only when it is still alive and
     * holds a non-empty map for the resolved name. Any Throwable along the way is caught and
     * dropped.
     */
    static void removeValue(Context context, String name, String key) {
        try {
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences == null) return;
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(key);
            edit.apply();

            if (cache == null || cache.get() == null) return;
            String resolvedName = resolveName(name);
            if (TextUtils.isEmpty(resolvedName)) return;
            Map<String, Object> map = cache.get().get(resolvedName);
            if (map == null || map.size() == 0) return;

            map.remove(key);

            if (cache != null && cache.get() != null) {
                cache.get().put(resolvedName, map);
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Clears every key in the named file, then empties that name's cached map so later reads do
     * not return values that were cleared.
     */
    static void clearValues(Context context, String name) {
        SharedPreferences preferences = getPreferences(context, name);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.apply();
        removeCached(name);
    }

    /**
     * Returns the map from SharedPreferences.getAll for the resolved file, with no cache involved.
     */
    static Map<String, ?> getAllValues(Context context, String name) {
        SharedPreferences preferences = getPreferences(context, name);
        return preferences.getAll();
    }
}
