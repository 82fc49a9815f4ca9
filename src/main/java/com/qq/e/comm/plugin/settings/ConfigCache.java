/*
 * Resolves integer and string settings in two stages. First a value is read from the plugin store.
 * A value below 10000, or a non-numeric string, is final. A larger value is a reference that is
 * resolved either from a private SharedPreferences file or from UrlConfig for a response wrapper.
 * A found value is recorded with FilterManager and returned; otherwise the caller's default is
 * returned. CacheWriter fills that SharedPreferences file from UrlConfig for one AdInfo2, queuing
 * writes and removals on one editor until commit. The many public getters only differ in whether
 * they use the cache or a response, and in subKey and callback.
 */
package com.qq.e.comm.plugin.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.cache3.FilterManager;
import com.qq.e.comm.plugin.core.PluginManager;

public class ConfigCache {

    // Marks a value that is missing from the cache
    private static final String sentinel = String.valueOf(Integer.MIN_VALUE);

    /**
     * fromCache false means the store value was final: remoteHasValue is false and remoteValue is
     * null. When it is true, originalValue is the reference and remoteValue is the second lookup's
     * result, which is MIN_VALUE or the sentinel when nothing was found.
     */
    public interface ResultCallback<T> {
        void onResult(boolean fromCache, T originalValue, boolean remoteHasValue, T remoteValue);
    }

    /**
     * Reads the second stage from SharedPreferences, with no subKey.
     */
    public static int getInt4(String namespace, String key, int defaultValue) {
        return resolveInt(namespace, null, key, defaultValue, true, null, null);
    }

    /**
     * Reads the second stage from UrlConfig through the given response wrapper.
     */
    public static int getInt2(String namespace, String key, int defaultValue, ResponseWrapper responseWrapper) {
        return resolveInt(namespace, null, key, defaultValue, false, responseWrapper, null);
    }

    public static int getInt6(String namespace, String subKey, String key, int defaultValue) {
        return resolveInt(namespace, subKey, key, defaultValue, true, null, null);
    }

    public static int getInt3(String namespace, String key, int defaultValue, ResultCallback<Integer> callback) {
        return resolveInt(namespace, null, key, defaultValue, true, null, callback);
    }

    public static int getInt5(String namespace, String subKey, String key, int defaultValue, ResultCallback<Integer> callback) {
        return resolveInt(namespace, subKey, key, defaultValue, true, null, callback);
    }

    public static int getInt3(String namespace, String key, int defaultValue, ResponseWrapper responseWrapper, ResultCallback<Integer> callback) {
        return resolveInt(namespace, null, key, defaultValue, false, responseWrapper, callback);
    }

    // Values below 10000 are returned as they are; larger ones are looked up in the cache or the response
    private static int resolveInt(String namespace, String subKey, String key, int defaultValue, boolean fromCache, ResponseWrapper responseWrapper, ResultCallback<Integer> callback) {
        PluginManager pm = PluginManager.getInstance();
        // The default is passed to the store too, so a missing entry with default 1 returns 1 at
        // once. A default of 10000 or more would itself be treated as a reference.
        int remoteValue = pm.getStore().getInt(namespace, key, defaultValue);

        if (remoteValue < 10000) {
            if (null != callback) {
                callback.onResult(false, remoteValue, false, null);
            }
            return remoteValue;
        }

        int cachedValue;
        // The cache slot comes from buildKey. The response lookup uses the reference as text, for
        // example 10001 becomes "10001".
        if (fromCache) {
            String k = buildKey(namespace, key, subKey);
            cachedValue = getPrefs().getInt(k, Integer.MIN_VALUE);
        } else {
            cachedValue = UrlConfig.getInstance().getInt(responseWrapper, String.valueOf(remoteValue), Integer.MIN_VALUE);
        }
        // MIN_VALUE is the missing marker, so a real stored MIN_VALUE is also treated as absent.
        boolean remoteHasValue = cachedValue != Integer.MIN_VALUE;
        if (null != callback) {
            callback.onResult(true, remoteValue, remoteHasValue, cachedValue);
        }

        if (remoteHasValue) {
            FilterManager.recordHash(String.valueOf(remoteValue), String.valueOf(cachedValue));
            return cachedValue;
        }

        return defaultValue;
    }

    public static String getString3(String namespace, String key, String defaultValue, ResponseWrapper responseWrapper) {
        return resolveString(namespace, null, key, defaultValue, false, responseWrapper, null);
    }

    public static String getString5(String namespace, String subKey, String key, String defaultValue) {
        return resolveString(namespace, subKey, key, defaultValue, true, null, null);
    }

    public static String getString4(String namespace, String subKey, String key, String defaultValue, ResultCallback<String> callback) {
        return resolveString(namespace, subKey, key, defaultValue, true, null, callback);
    }

    /**
     * Same two stages as resolveInt, with the sentinel string as the missing marker.
     */
    private static String resolveString(String namespace, String subKey, String key, String defaultValue, boolean fromCache, ResponseWrapper responseWrapper, ResultCallback<String> callback) {
        PluginManager pm = PluginManager.getInstance();
        String remoteValue = pm.getStore().getString(namespace, key, defaultValue);

        if (isBelowLimit(remoteValue)) {
            if (null != callback) {
                callback.onResult(false, remoteValue, false, null);
            }
            return remoteValue;
        }

        String cachedValue;
        if (fromCache) {
            String k = buildKey(namespace, key, subKey);
            cachedValue = getPrefs().getString(k, sentinel);
        } else {
            // The raw store text is the lookup key here. CacheWriter.putString uses the same text,
            // so both paths see the same response entry.
            cachedValue = UrlConfig.getInstance().getString(responseWrapper, remoteValue, sentinel);
        }
        boolean remoteHasValue = !sentinel.equals(cachedValue);
        if (null != callback) {
            callback.onResult(true, remoteValue, remoteHasValue, cachedValue);
        }

        if (remoteHasValue) {
            FilterManager.recordHash(remoteValue, cachedValue);
            return cachedValue;
        }

        return defaultValue;
    }

    /**
     * When subKey is non-null it replaces key, so every lookup with the same namespace and subKey
     * shares one slot, whatever the ad's config key.
     */
    private static String buildKey(String namespace, String key, String subKey) {
        String dk = decrypt_string.decrypt(new int[]{28175, 42, 124, 80, 42, 124});
        String k;
        if (null != subKey) {
            k = String.format(dk, namespace, subKey);
        } else {
            k = String.format(dk, namespace, key);
        }
        return k;
    }

    // Non-numeric values count as below the limit
    private static boolean isBelowLimit(String remoteValue) {
        // Null and values outside the int range, such as "99999999999", also throw
        // NumberFormatException, so they count as below the limit too.
        boolean below = true;
        try {
            below = Integer.parseInt(remoteValue) < 10000;
        } catch (NumberFormatException e) {
        }
        return below;
    }

    /**
     * Resolved reads and CacheWriter both use this one file, opened in MODE_PRIVATE.
     */
    private static SharedPreferences getPrefs() {
        PluginManager pm = PluginManager.getInstance();
        return pm.getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{22160, 243, 255, 253, 207, 225, 225, 207, 245, 207, 227, 224, 207, 245, 232, 224, 207, 243, 241, 243, 248, 245}), Context.MODE_PRIVATE);
    }

    // The same reads under the names other callers use.
    public static int getInt(String namespace, String key, int defaultValue) {
        return getInt4(namespace, key, defaultValue);
    }

    /**
     * Unlike the three-argument getInt, this one resolves through the response wrapper.
     */
    public static int getInt(String namespace, String key, int defaultValue, ResponseWrapper responseWrapper) {
        return getInt2(namespace, key, defaultValue, responseWrapper);
    }

    public static int getResponseInt(String namespace, String key, int defaultValue, ResponseWrapper responseWrapper) {
        return getInt2(namespace, key, defaultValue, responseWrapper);
    }

    public static int getAppInt(String namespace, String subKey, String key, int defaultValue) {
        return getInt6(namespace, subKey, key, defaultValue);
    }

    public static int getAppIntExtra(String namespace, String subKey, String key, int defaultValue, ResultCallback<Integer> callback) {
        return getInt5(namespace, subKey, key, defaultValue, callback);
    }

    public static String getString(String namespace, String key, String defaultValue, ResponseWrapper responseWrapper) {
        return getString3(namespace, key, defaultValue, responseWrapper);
    }

    public static String getAppString(String namespace, String subKey, String key, String defaultValue) {
        return getString5(namespace, subKey, key, defaultValue);
    }

    /**
     * Each call returns a new writer with its own editor, so puts on one writer are not written by
     * another writer's commit.
     */
    public static CacheWriter edit() {
        return edit3();
    }

    public static CacheWriter edit3() {
        return new CacheWriter();
    }

    /**
     * The editor is created only when an entry must be written or removed.
     */
    public static class CacheWriter {
        private SharedPreferences.Editor editor;

        /**
         * Writers are obtained through edit or edit3.
         */
        private CacheWriter() {
        }

        private void ensureEditor() {
            if (null == editor) {
                editor = ConfigCache.getPrefs().edit();
            }
        }

        /**
         * With no subKey, the cache slot is built from namespace and the ad's config key.
         */
        public CacheWriter putInt(AdInfo2 adInfo, String namespace, int defaultValue) {
            return putInt(adInfo, namespace, defaultValue, null);
        }

        public CacheWriter putInt(AdInfo2 adInfo, String namespace, int defaultValue, ResultCallback<Integer> callback) {
            return putInt(adInfo, null, namespace, defaultValue, callback);
        }

        /**
         * Passes namespace on as the five-argument subKey and subKey as the setting name.
         */
        public CacheWriter putInt(AdInfo2 adInfo, String namespace, String subKey, int defaultValue) {
            return putInt(adInfo, namespace, subKey, defaultValue, null);
        }

        /**
         * Mirrors the response path of resolveInt and stores the found value under the same
         * buildKey slot that cached reads such as getInt6 and getInt5 use.
         */
        public CacheWriter putInt(AdInfo2 adInfo, String subKey, String namespace, int defaultValue, ResultCallback<Integer> callback) {
            String key = adInfo.getConfigKey();
            PluginManager pm = PluginManager.getInstance();
            int remoteValue = pm.getStore().getInt(namespace, key, defaultValue);

            // A final store value leaves any existing cache entry untouched.
            if (remoteValue < 10000) {
                if (null != callback) {
                    callback.onResult(false, remoteValue, false, null);
                }
                return this;
            }
            int cachedValue = UrlConfig.getInstance().getInt(adInfo.getResponseWrapper(), String.valueOf(remoteValue), Integer.MIN_VALUE);
            boolean remoteHasValue = cachedValue != Integer.MIN_VALUE;
            if (remoteHasValue) {
                ensureEditor();
                String k = ConfigCache.buildKey(namespace, key, subKey);
                editor.putInt(k, cachedValue);
            } else {
                // The check runs through the full read path, so it consults the store again and
                // records a hash with FilterManager when it finds an entry. If the store has no
                // value, the check's store read falls back to MIN_VALUE, which is below the limit,
                // so nothing is removed.
                if (Integer.MIN_VALUE != ConfigCache.getInt5(namespace, subKey, key, Integer.MIN_VALUE, null)) {
                    ensureEditor();
                    String k = ConfigCache.buildKey(namespace, key, subKey);
                    editor.remove(k);
                }
            }

            if (null != callback) {
                callback.onResult(true, remoteValue, remoteHasValue, cachedValue);
            }
            return this;
        }

        public CacheWriter putString(AdInfo2 adInfo, String namespace, String subKey, String defaultValue) {
            return putString(adInfo, namespace, subKey, defaultValue, null);
        }

        public CacheWriter putString(AdInfo2 adInfo, String subKey, String namespace, String defaultValue, ResultCallback<String> callback) {
            String key = adInfo.getConfigKey();
            PluginManager pm = PluginManager.getInstance();
            String remoteValue = pm.getStore().getString(namespace, key, defaultValue);

            if (ConfigCache.isBelowLimit(remoteValue)) {
                if (null != callback) {
                    callback.onResult(false, remoteValue, false, null);
                }
                return this;
            }
            String cachedValue = UrlConfig.getInstance().getString(adInfo.getResponseWrapper(), String.valueOf(remoteValue), sentinel);
            boolean remoteHasValue = !sentinel.equals(cachedValue);

            if (remoteHasValue) {
                ensureEditor();
                String k = ConfigCache.buildKey(namespace, key, subKey);
                editor.putString(k, cachedValue);
            } else {
                // As with putInt, a missing store value yields the sentinel, which parses below
                // 10000. In that case the check returns the sentinel and no removal is queued.
                if (!sentinel.equals(ConfigCache.getString4(namespace, subKey, key, sentinel, null))) {
                    ensureEditor();
                    String k = ConfigCache.buildKey(namespace, key, subKey);
                    editor.remove(k);
                }
            }

            if (null != callback) {
                callback.onResult(true, remoteValue, remoteHasValue, cachedValue);
            }
            return this;
        }

        /**
         * apply makes the changes visible to reads at once and writes the file asynchronously.
         */
        public void commit() {
            if (null != editor) {
                editor.apply();
            }
        }
    }
}
