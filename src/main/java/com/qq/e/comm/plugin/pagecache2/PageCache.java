/*
 * Page cache held as one instance, with its size limit fixed when the object is built. The
 * constructor reads a size from the plugin store, may replace it with a UrlConfig value, and
 * derives enabled from it. All other methods pass this object and their arguments to the gdtadv
 * dispatcher under fixed selectors and return its result. FetchTask and LoadCallback call the
 * package-private methods isFresh, deletePage, reportLoad, storePage and reportLoadResult.
 */
package com.qq.e.comm.plugin.pagecache2;

import android.database.Cursor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class PageCache {

    private final static class InstanceHolder {

        private static final PageCache INSTANCE = new PageCache();
    }

    private final Map<String, JSONArray> pages = new HashMap<>();

    private final Set<String> loadingKeys = new HashSet<>();

    private final Set<String> pendingKeys = new HashSet<>();

    /**
     * True exactly when maxSize is above zero, so a stored 0 or a negative value disables the
     * cache.
     */
    private final boolean enabled;

    private final int maxSize;

    private long lastTime;

    private PageCache() {
        // Defaults to 1 when the store has no value.
        int size = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{16595, 164, 180, 163, 183, 182}), 1);
        // Values above 2 are looked up in UrlConfig under their own decimal text, with default 1.
        // Example: 5 becomes UrlConfig.getInt("5", 1). Values 0, 1 and 2 are kept.
        if (size > 2) {
            size = UrlConfig.getInstance().getInt(String.valueOf(size), 1);
        }
        maxSize = size;
        enabled = maxSize > 0;
    }

    /**
     * This method and getInstance pass flag 1 to the dispatcher; the other methods below pass 0
     * and this.
     */
    long updateLastTime(long j) {
        return gdtadv.getJresult(33, 1, this, j);
    }

    public static PageCache getInstance() {
        return (PageCache) gdtadv.getobjresult(34, 1);
    }

    private File getCacheFile(String str) {
        return (File) gdtadv.getobjresult(35, 0, this, str);
    }

    private String buildKey(String str, String str2) {
        return (String) gdtadv.getobjresult(36, 0, this, str, str2);
    }

    private JSONObject parseRecord(File file, String str, String str2, Cursor cursor) {
        return (JSONObject) gdtadv.getobjresult(37, 0, this, file, str, str2, cursor);
    }

    void reportLoad(long j, int i, ReportParams reportParams) {
        gdtadv.getVresult(38, 0, this, j, i, reportParams);
    }

    void storePage(String str, JSONArray jSONArray) {
        gdtadv.getVresult(42, 0, this, str, jSONArray);
    }

    void reportLoadResult(boolean z, long j, int i, int i2) {
        gdtadv.getVresult(43, 0, this, z, j, i, i2);
    }

    private JSONArray getPage(String str) {
        return (JSONArray) gdtadv.getobjresult(45, 0, this, str);
    }

    private void cachePage(String str, JSONArray jSONArray) {
        gdtadv.getVresult(47, 0, this, str, jSONArray);
    }

    /**
     * FetchTask calls this with the landing key and url and skips its reload when the result is
     * true.
     */
    boolean isFresh(String str, String str2) {
        return gdtadv.getZresult(48, 0, this, str, str2);
    }

    void deletePage(String str, String str2) {
        gdtadv.getVresult(49, 0, this, str, str2);
    }

    public void loadFromCursor(String str, String str2, Cursor cursor) {
        gdtadv.getVresult(50, 0, this, str, str2, cursor);
    }

    /**
     * Public entry that takes a raw response with its key and ad type, the same three inputs
     * FetchTask takes.
     */
    public void cacheResponse(JSONObject jSONObject, String str, AdType adType) {
        gdtadv.getVresult(51, 0, this, jSONObject, str, adType);
    }

    /**
     * The JSONArray is cast without checks from the dispatcher result.
     */
    public JSONArray fetchPage(String str, String str2) {
        return (JSONArray) gdtadv.getobjresult(52, 0, this, str, str2);
    }

    public boolean isReady() {
        return gdtadv.getZresult(53, 0, this);
    }
}
