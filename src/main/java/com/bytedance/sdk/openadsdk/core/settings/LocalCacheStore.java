/*
 * Stores JSON arrays of two-field entries under string keys. A boolean picks the store: false
 * means mainPrefs, true means tempPrefs, and ProviderStore replaces both while
 * SdkSettings.isRemoteEnabled is true. delete and update are read-modify-write cycles through
 * getValue and putValue with the same flag. loadList and loadCachedList return the previously
 * stored array at once and start a background rebuild from ResourceCacheHelper or
 * ExpressCacheManager, so a caller sees the refreshed list only on a later call. The class is a
 * lazily created singleton.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.model2.ExpressCacheEntry;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.executor.AsyncTask2;
import com.bytedance.sdk.component.executor.TaskExecutor;
import com.bytedance.sdk.component.provider.ProviderStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.CacheItem;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheManager;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalCacheStore {
    /**
     * volatile so double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile LocalCacheStore instance;
    /**
     * Opened when the singleton is built, so AppContextHolder must already hold a context at the
     * first getInstance call. Mode 0 is MODE_PRIVATE.
     */
    private volatile SharedPreferences mainPrefs = AppContextHolder.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{16099, 144, 147, 188, 135, 154, 141, 130, 142, 138, 128, 188, 151, 142, 147, 143, 188, 128, 140, 141, 133, 138, 132}), 0);
    private volatile SharedPreferences tempPrefs = AppContextHolder.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{48585, 186, 185, 150, 173, 176, 167, 168, 164, 160, 170, 150, 189, 164, 185, 165, 150, 170, 166, 167, 175, 160, 174, 150, 191, 250}), 0);

    public static LocalCacheStore getInstance() {
        if (instance == null) {
            synchronized (LocalCacheStore.class) {
                if (instance == null) {
                    instance = new LocalCacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * Always targets the main store.
     */
    public void remove(String key, String url) {
        delete(key, url, false);
    }

    /**
     * Removes only the first entry whose field equals url, so later duplicates stay. An entry
     * lacking that field is skipped.
     */
    public void delete(String key, String url, boolean decrypt) {
        // An empty url, an empty key, a missing or empty array, or no match all leave storage
        // untouched. Parse errors are swallowed the same way.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            try {
                String val = getValue(key, null, decrypt);
                if (TextUtils.isEmpty(val)) {
                    return;
                }
                JSONArray jar = new JSONArray(val);
                if (jar.length() <= 0) {
                    return;
                }
                // i becomes -1 when nothing matches. Example: [{f:a},{f:b},{f:a}] with url a stops
                // at index 0 and writes back [{f:b},{f:a}].
                int i = 0;
                while (true) {
                    if (i >= jar.length()) {
                        i = -1;
                        break;
                    }
                    JSONObject j = jar.optJSONObject(i);
                    if (j != null) {
                        String end = decrypt_string.decrypt(new int[]{23277, 132, 137});
                        if (url.equals(j.optString(end))) {
                            break;
                        }
                    }
                    i++;
                }
                if (i != -1) {
                    jar.remove(i);
                    putValue(key, jar.toString(), decrypt);
                }
            } catch (Exception e) {
            }
        }
    }

    public void save(String key, ExpressCacheEntry cacheItem) {
        update(key, cacheItem, false);
    }

    /**
     * Appends without checking for an existing entry with the same key, so saving twice stores two
     * entries and delete removes one per call.
     */
    public void update(String key, ExpressCacheEntry cacheItem, boolean decrypt) {
        if (cacheItem == null || cacheItem.getKey() == null) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            try {
                String value = getValue(key, null, decrypt);
                // A stored empty string makes new JSONArray throw, which is swallowed, so nothing
                // is written.
                JSONArray jsonArray = value == null ? new JSONArray() : new JSONArray(value);
                JSONObject jsonObject = new JSONObject();
                String end = decrypt_string.decrypt(new int[]{52342, 31, 18});
                jsonObject.put(end, cacheItem.getKey());
                end = decrypt_string.decrypt(new int[]{4750, 227, 234, 187});
                jsonObject.put(end, cacheItem.getValue());
                jsonArray.put(jsonObject);
                putValue(key, jsonArray.toString(), decrypt);
            } catch (Exception e) {
            }
        }
    }

    public JSONArray loadList(String key, int size) {
        // When the size is not enabled, the list comes from the config with no background refresh.
        if (!SdkSettings.getInstance().isEnabledFor(size)) {
            return AppContextHolder.getConfig().getCachedList(key);
        }
        try {
            // Read before the task starts, and used both as the return value and as the baseline
            // the task compares against.
            String cached = getValue(key, null, false);
            String end = decrypt_string.decrypt(new int[]{19431, 147, 138, 151, 139, 184, 146, 151, 131, 134, 147, 130, 147, 142, 138, 130});
            // Rebuild the stored list from the resource cache in the background.
            TaskExecutor.execute(new AsyncTask2(end) {
                @Override
                public void run() {
                    JSONObject jsonObject;
                    try {
                        // Any exception inside the task abandons the rebuild without writing.
                        Set<TemplateInfo> entries = ResourceCacheHelper.loadResourceSet(key, false);
                        JSONArray jsonArray = new JSONArray();
                        boolean cacheChanged = false;
                        if (entries != null && entries.size() > 0) {
                            cacheChanged = true;
                            Iterator it = entries.iterator();
                            while (it.hasNext()) {
                                TemplateInfo item = (TemplateInfo) it.next();
                                if (item != null) {
                                    jsonObject = new JSONObject();
                                    String text = decrypt_string.decrypt(new int[]{33126, 15, 2});
                                    jsonObject.put(text, item.getName());
                                    text = decrypt_string.decrypt(new int[]{58712, 53, 60, 109});
                                    jsonObject.put(text, item.getTag());
                                    jsonArray.put(jsonObject);
                                }
                            }
                        }
                        // Writes only when the rebuilt text differs from what was read. With
                        // nothing stored and no entries, "[]" is written, because "[]" never
                        // equals null.
                        if ((cached == null && cacheChanged) || !jsonArray.toString().equals(cached)) {
                            LocalCacheStore.this.putValue(key, jsonArray.toString(), false);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Returns the pre-refresh value, and empty means null.
            if (TextUtils.isEmpty(cached)) {
                return null;
            }
            return new JSONArray(cached);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray loadCachedList(String key, int size) {
        // Same flow as loadList but against tempPrefs and ExpressCacheManager. When the size is
        // disabled, it falls back to the synchronous loadNativeExpressList.
        if (!SdkSettings.getInstance().isEnabledFor(size)) {
            return loadNativeExpressList(key);
        }
        try {
            String cached = getValue(key, null, true);
            String end = decrypt_string.decrypt(new int[]{26854, 146, 139, 150, 138, 185, 147, 150, 130, 135, 146, 131, 146, 143, 139, 131});
            // Rebuild the stored list from the native express cache in the background.
            TaskExecutor.execute(new AsyncTask2(end) {
                @Override
                public void run() {
                    JSONObject jsonObject;
                    try {
                        Set<CacheItem> entries = ExpressCacheManager.getInstance().getCacheEntries(key);
                        JSONArray jsonArray = new JSONArray();
                        boolean cacheChanged = false;
                        if (entries != null && entries.size() > 0) {
                            cacheChanged = true;
                            Iterator it = entries.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                CacheItem item = (CacheItem) it.next();
                                if (item != null && (jsonObject = new JSONObject()) != null) {
                                    String info = item.getCacheKey();
                                    String separator = decrypt_string.decrypt(new int[]{23904, 63});
                                    // Keys are split by regex, and only those giving exactly two
                                    // parts are kept, with the second part stored. A key with no
                                    // separator gives one part and is skipped.
                                    String[] parts = info.split(separator);
                                    if (parts.length != 2) {
                                        continue;
                                    }
                                    String text = decrypt_string.decrypt(new int[]{49686, 127, 114});
                                    jsonObject.put(text, parts[1]);
                                    text = decrypt_string.decrypt(new int[]{10871, 26, 19, 66});
                                    jsonObject.put(text, item.getValue());
                                    jsonArray.put(jsonObject);
                                }
                            }
                        }
                        if ((cached == null && cacheChanged) || !jsonArray.toString().equals(cached)) {
                            LocalCacheStore.this.putValue(key, jsonArray.toString(), true);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            if (TextUtils.isEmpty(cached)) {
                return null;
            }
            return new JSONArray(cached);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Synchronous. Null when the set is null or empty or on error. An empty array when every entry
     * is skipped.
     */
    public JSONArray loadNativeExpressList(String key) {
        try {
            Set<CacheItem> entries = ExpressCacheManager.getInstance().getCacheEntries(key);
            if (entries != null && entries.size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (CacheItem item : entries) {
                    if (item != null) {
                        JSONObject jsonObject = new JSONObject();
                        String info = item.getCacheKey();
                        String separator = decrypt_string.decrypt(new int[]{41804, 19});
                        String[] parts = info.split(separator);
                        if (parts.length != 2) {
                            continue;
                        }
                        String text = decrypt_string.decrypt(new int[]{42628, 237, 224});
                        jsonObject.put(text, parts[1]);
                        text = decrypt_string.decrypt(new int[]{17786, 23, 30, 79});
                        jsonObject.put(text, item.getValue());
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray;
            }
            return null;
        } catch (Exception e) {
            String log = decrypt_string.decrypt(new int[]{51758, 108, 71, 74, 97, 94, 90, 122, 67, 94, 66, 99, 79, 64, 79, 73, 75, 92});
            String msg = decrypt_string.decrypt(new int[]{18632, 175, 173, 188, 157, 175, 173, 166, 152, 169, 186, 173, 166, 188, 156, 184, 164, 129, 172, 187, 242, 232});
            Logger2.error(log, msg, e);
            return null;
        }
    }

    /**
     * The remote store wins when enabled, and name is its counterpart to the chosen prefs file.
     * apply() writes asynchronously, and errors are swallowed.
     */
    public void putValue(String key, String value, boolean decrypt) {
        SharedPreferences sp;
        String name;
        try {
            if (!decrypt) {
                sp = this.mainPrefs;
                name = decrypt_string.decrypt(new int[]{43460, 183, 180, 155, 160, 189, 170, 165, 169, 173, 167, 155, 176, 169, 180, 168, 155, 167, 171, 170, 162, 173, 163});
            } else {
                sp = this.tempPrefs;
                name = decrypt_string.decrypt(new int[]{49763, 16, 19, 60, 7, 26, 13, 2, 14, 10, 0, 60, 23, 14, 19, 15, 60, 0, 12, 13, 5, 10, 4, 60, 21, 80});
            }
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                ProviderStore.putString(name, key, value);
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the caller's default when the key is absent or any error occurs.
     */
    public String getValue(String key, String value, boolean decrypt) {
        SharedPreferences sp;
        String name;
        try {
            if (!decrypt) {
                sp = this.mainPrefs;
                name = decrypt_string.decrypt(new int[]{19806, 45, 46, 1, 58, 39, 48, 63, 51, 55, 61, 1, 42, 51, 46, 50, 1, 61, 49, 48, 56, 55, 57});
            } else {
                sp = this.tempPrefs;
                name = decrypt_string.decrypt(new int[]{33160, 251, 248, 215, 236, 241, 230, 233, 229, 225, 235, 215, 252, 229, 248, 228, 215, 235, 231, 230, 238, 225, 239, 215, 254, 187});
            }
            if (SdkSettings.getInstance().isRemoteEnabled()) {
                return ProviderStore.getString(name, key, value);
            }
            return sp.getString(key, value);
        } catch (Throwable t) {
            return value;
        }
    }
}
