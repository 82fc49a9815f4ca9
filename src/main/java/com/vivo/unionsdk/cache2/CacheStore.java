package com.vivo.unionsdk.cache2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the installed plugin's entry and the last plugin config the server sent.
 */
public class CacheStore {
    private static final String PREFS = "union_plugin_cache";
    private static final String KEY_ENTRY = "entry";
    private static final String KEY_CONTENT = "content";
    private static CacheStore instance;
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    /**
     * The installed plugin, or null when none is.
     */
    public CacheEntry getEntry() {
        String json = prefs.getString(KEY_ENTRY, null);
        return json == null ? null : CacheEntry.fromJson(json);
    }

    public void save(CacheEntry entry) {
        prefs.edit().putString(KEY_ENTRY, entry == null ? null : CacheEntry.toJson(entry)).apply();
    }

    public boolean saveContent(String content) {
        return prefs.edit().putString(KEY_CONTENT, content).commit();
    }
}
