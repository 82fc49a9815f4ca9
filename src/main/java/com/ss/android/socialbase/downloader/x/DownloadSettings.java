/*
 * Gives each download a settings view in which its own JSON, parsed from the DownloadInfo setting
 * string, overrides the app-wide config returned by DownloaderManager.getDownloadConfigJson. Keys
 * marked 1 in sRemoteSettings skip the per-download value and read the app-wide one. Boolean
 * lookups follow a separate chain through a nested object and a global settings object. Instances
 * are cached in an LRU keyed by download id, and sLastSettings is a one-entry shortcut checked
 * first. loadSettings fills the static switches when the class loads; when its master switch reads
 * 1, the parsing paths return the shared sDefault and putSettings stores nothing.
 */
package com.ss.android.socialbase.downloader.x;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.LruCache2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {
    private JSONObject localSettings;
    private int id;

    /**
     * Optional switch inside the nested object; it answers getBooleanOr for every key the nested
     * object lacks.
     */
    private Boolean nestedFlag;

    /**
     * Object stored under a fixed key of localSettings and read only by getBooleanOr; null when
     * absent or when that key is marked remote.
     */
    private JSONObject nestedSettings;

    /**
     * Last instance returned or stored, read without a lock as a shortcut before the cache.
     */
    private static DownloadSettings sLastSettings;

    private static final LruCache2<Integer, DownloadSettings> sSettingsCache = new LruCache2<>(16, 16);

    private static JSONObject sRemoteSettings;

    /**
     * Built with null, so it has no local values and reads everything from the app-wide config.
     * The constructor skips isRemoteEnabled for null, which matters because the static block that
     * loads sRemoteSettings runs after this line.
     */
    private static DownloadSettings sDefault = new DownloadSettings(null);

    private static JSONObject sGlobalSettings;

    private static Boolean sFlagOverride;

    private static boolean sSettingsEnabled;

    public static void loadSettings() {
        JSONObject downloadSettings = DownloaderManager.getDownloadConfigJson();
        // 1 turns off per-download settings; a missing key reads as 0.
        sSettingsEnabled = downloadSettings.optInt(decrypt_string.decrypt(new int[]{16793, 253, 240, 234, 248, 251, 245, 252, 198, 237, 248, 234, 242, 198, 234, 252, 237, 237, 240, 247, 254}), 0) == 1;
        sRemoteSettings = downloadSettings.optJSONObject(decrypt_string.decrypt(new int[]{48404, 112, 125, 103, 117, 118, 120, 113, 112, 75, 96, 117, 103, 127, 75, 127, 113, 109, 103}));
        JSONObject settings = downloadSettings.optJSONObject(decrypt_string.decrypt(new int[]{40797, 63, 40, 58, 59, 52, 37}));
        Boolean flag = null;
        if (settings != null) {
            String key = decrypt_string.decrypt(new int[]{29232, 84, 85, 86, 81, 69, 92, 68});
            if (settings.has(key)) {
                // The override is set only when its key is present, so null makes getBooleanOr
                // fall through to its default.
                flag = settings.optInt(key, 0) == 1;
            }
        }

        sGlobalSettings = settings;
        sFlagOverride = flag;
    }

    static {
        loadSettings();
    }


    /**
     * Returns the whole config object, fetched again on each call, not the sRemoteSettings subset.
     */
    public static JSONObject getRemoteSettings() {
        return DownloaderManager.getDownloadConfigJson();
    }

    /**
     * Stores 1 or 0, the form getBooleanOr reads, and creates the global object if the config had
     * none.
     */
    public static void putGlobalFlag(String key, boolean flag) {
        try {
            if (sGlobalSettings == null) {
                sGlobalSettings = new JSONObject();
            }
            sGlobalSettings.put(key, flag ? 1 : 0);
        } catch (JSONException ignore) {
        }
    }

    public static DownloadSettings getDefault() {
        return sDefault;
    }


    public static DownloadSettings getSettingsById(int downloadId) {
        return resolveSettings(downloadId, null);
    }

    public static DownloadSettings getSettingsFor(DownloadInfo info) {
        if (info == null) {
            return sDefault;
        }

        return resolveSettings(info.getId(), info);
    }

    /**
     * The shortcut matches on id alone. On a miss, the settings are built from info when it is
     * given and loaded by id otherwise. The result is cached even when it is the shared sDefault,
     * and in that case setting id ties the shared instance to this download in sLastSettings.
     */
    private static DownloadSettings resolveSettings(int downloadId, DownloadInfo info) {
        DownloadSettings lastSettings = sLastSettings;

        if (lastSettings != null && lastSettings.id == downloadId) {
            return lastSettings;
        }

        LruCache2<Integer, DownloadSettings> cache = sSettingsCache;
        DownloadSettings settings;

        synchronized (cache) {
            settings = cache.get(downloadId);
        }

        if (settings == null) {
            settings = info == null ? loadById(downloadId) : parseFromInfo(info);

            synchronized (cache) {
                cache.put(downloadId, settings);
            }
        }

        settings.id = downloadId;
        sLastSettings = settings;

        return settings;
    }

    public boolean getBoolean(String key) {
        return getBooleanOr(key, false);
    }

    /**
     * For a key not marked remote, the nested object's value wins if present, then nestedFlag if
     * set. Next come the global object's value, then sFlagOverride, and only then defaultValue. So
     * a set nestedFlag answers every key the nested object lacks, and this method never consults
     * the top-level local values or the app-wide config. A stored 2 reads as false.
     */
    public boolean getBooleanOr(String key, boolean defaultValue) {
        boolean result = false;

        if (nestedSettings != null && !isRemoteEnabled(key)) {
            if (nestedSettings.has(key)) {
                result = nestedSettings.optInt(key, defaultValue ? 1 : 0) == 1;
                return result;
            }

            if (nestedFlag != null) {
                return nestedFlag;
            }
        }

        if (sGlobalSettings != null) {
            if (sGlobalSettings.has(key)) {
                result = sGlobalSettings.optInt(key, defaultValue ? 1 : 0) == 1;
                return result;
            }

            if (sFlagOverride != null) {
                return sFlagOverride;
            }
        }

        return defaultValue;
    }

    public int getInt(String key) {
        return getIntOr(key, 0);
    }

    public int getIntOr(String key, int defaultValue) {
        // The local value is used only if the key exists locally and is not marked remote; a local
        // value that is present but not numeric yields defaultValue, not the app-wide value.
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            return localSettings.optInt(key, defaultValue);
        }
        return getRemoteSettings().optInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLongOr(key, defaultValue);
    }

    /** A switch: true when the key reads 1 (see getBooleanOr). */
    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    public long getLongOr(String key, long defaultValue) {
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            return localSettings.optLong(key, defaultValue);
        }
        return getRemoteSettings().optLong(key, defaultValue);
    }

    public double getDoubleOr(String key, double defaultValue) {
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            return localSettings.optDouble(key, defaultValue);
        }
        return getRemoteSettings().optDouble(key, defaultValue);
    }

    public String getString(String key) {
        return getStringOr(key, decrypt_string.decrypt(new int[]{22118}));
    }

    public String getStringOr(String key, String defaultValue) {
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            return localSettings.optString(key, defaultValue);
        }
        return getRemoteSettings().optString(key, defaultValue);
    }

    public JSONObject getJsonObject(String key) {
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            // A local value that is not an object gives null, with no fallback to the app-wide
            // config.
            return localSettings.optJSONObject(key);
        }
        return getRemoteSettings().optJSONObject(key);
    }

    public JSONArray getJsonArray(String key) {
        if (localSettings != null && localSettings.has(key) && !isRemoteEnabled(key)) {
            return localSettings.optJSONArray(key);
        }
        return getRemoteSettings().optJSONArray(key);
    }

    private DownloadSettings(JSONObject localSettings) {
        this.localSettings = localSettings;
        JSONObject nested = null;
        Boolean flag = null;

        if (localSettings != null) {
            // The nested object and its switch are each skipped when their key is marked remote,
            // which leaves them null.
            String key = decrypt_string.decrypt(new int[]{1979, 217, 206, 220, 221, 210, 195});
            if (!isRemoteEnabled(key)) {
                nested = localSettings.optJSONObject(key);

                if (nested != null) {
                    String flagKey = decrypt_string.decrypt(new int[]{23199, 251, 250, 249, 254, 234, 243, 235});
                    if (nested.has(flagKey) && !isRemoteEnabled(flagKey)) {
                        flag = nested.optInt(flagKey, 0) == 1;
                    }
                }
            }
        }

        nestedSettings = nested;
        nestedFlag = flag;
    }

    /**
     * A key counts as remote only when sRemoteSettings holds it with the value 1; without that
     * object, no key is remote.
     */
    public static boolean isRemoteEnabled(String key) {
        return sRemoteSettings != null && sRemoteSettings.optInt(key, 0) == 1;
    }


    public static DownloadSettings getSettingsFrom(JSONObject settings) {
        // Matching is by object identity, not content, so two equal JSON objects get separate
        // wrappers. A wrapper created at the end is not put in the cache and keeps id 0.
        if (settings == null || settings == getRemoteSettings() || sSettingsEnabled) {
            return sDefault;
        }

        DownloadSettings lastSettings = sLastSettings;

        if (lastSettings != null && lastSettings.localSettings == settings) {
            return lastSettings;
        }

        LruCache2<Integer, DownloadSettings> cache = sSettingsCache;

        synchronized (cache) {
            for (DownloadSettings value : cache.values()) {
                if (value.localSettings == settings) {
                    sLastSettings = value;
                    return value;
                }
            }
        }

        sLastSettings = new DownloadSettings(settings);
        return sLastSettings;
    }

    public static void putSettings(int downloadId, JSONObject settings) {
        // A wrapper already holding this exact object is reused and given the new id. If it was
        // cached under another id it stays there as well, so both keys then share one instance
        // whose id names this download.
        if (settings == null || settings == getRemoteSettings() || sSettingsEnabled) {
            return;
        }

        LruCache2<Integer, DownloadSettings> cache = sSettingsCache;
        DownloadSettings wrapper;

        synchronized (cache) {
            DownloadSettings lastSettings = sLastSettings;

            if (lastSettings != null && lastSettings.localSettings == settings) {
                wrapper = lastSettings;
                wrapper.id = downloadId;
            } else {
                wrapper = null;
                for (DownloadSettings value : cache.values()) {
                    if (value.localSettings == settings) {
                        wrapper = value;
                        wrapper.id = downloadId;
                        break;
                    }
                }

                if (wrapper == null) {
                    wrapper = new DownloadSettings(settings);
                    wrapper.id = downloadId;
                }

                sLastSettings = wrapper;
            }

            cache.put(downloadId, wrapper);
        }
    }

    public static void removeSettings(int downloadId) {
        DownloadSettings lastSettings = sLastSettings;
        // The shortcut is cleared only when its id matches; a shortcut for another download is
        // left in place.
        if (lastSettings != null && lastSettings.id == downloadId) {
            sLastSettings = null;
        }

        LruCache2<Integer, DownloadSettings> cache = sSettingsCache;

        synchronized (cache) {
            cache.remove(downloadId);
        }
    }

    /**
     * With no app context, or no stored DownloadInfo for the id, the shared default is returned,
     * and resolveSettings then caches it for that id.
     */
    private static DownloadSettings loadById(int downloadId) {
        if (sSettingsEnabled) {
            return sDefault;
        }
        Context appContext = DownloaderManager.getAppContext();
        if (appContext != null) {
            DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                return parseFromInfo(downloadInfo);
            }
        }

        return sDefault;
    }

    private static DownloadSettings parseFromInfo(DownloadInfo info) {
        if (sSettingsEnabled) {
            return sDefault;
        }
        try {
            String settingsString = info.getDownloadSettingString();
            // An empty setting string and one that fails to parse as a JSON object both fall back
            // to sDefault.
            if (!TextUtils.isEmpty(settingsString)) {
                JSONObject localSettings = new JSONObject(settingsString);
                return new DownloadSettings(localSettings);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sDefault;
    }

    // ---- the same lookups under the names other callers use ----

    public static DownloadSettings obtain(int downloadId) {
        return getSettingsById(downloadId);
    }

    public static DownloadSettings obtainGlobal() {
        return getDefault();
    }

    public int optInt(String key) {
        return getInt(key);
    }

    public int optInt(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public boolean optBoolean(String key) {
        return getBoolean(key);
    }

    public JSONObject optJSONObject(String key) {
        return getJsonObject(key);
    }
}
