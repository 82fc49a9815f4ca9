/*
 * Persists download records as one JSON object string in a private SharedPreferences file, each
 * record stored under its groupId as the JSON key. load parses every entry back through
 * DownloadEvent.fromJson, save rebuilds and writes the whole object, and reset overwrites the
 * stored string with a fixed value. Callers pass the file name and key on every call, and the
 * store keeps no state.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 下载记录的本地存储
 */
class RecordStore {
    /**
     * 加载历史记录
     *
     * @param cacheName cache name
     * @param key key name
     * @return 解析的下载信息
     */
    CopyOnWriteArrayList<DownloadEvent> load(String cacheName, String key) {
        // Never returns null: a parse failure returns whatever records were added before the
        // exception.
        CopyOnWriteArrayList<DownloadEvent> list = new CopyOnWriteArrayList<>();
        try {
            Context context = AdGlobals.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName,
                    Context.MODE_PRIVATE);
            final String defaultValue = decrypt_string.decrypt(new int[]{10532});
            String jsonStr = sharedPreferences.getString(key, defaultValue);
            // An empty stored or default string skips parsing and yields an empty list.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    JSONObject object = jsonObject.optJSONObject(id);
                    DownloadEvent downloadEvent = DownloadEvent.fromJson(object);
                    // Entries that DownloadEvent.fromJson cannot turn into an event are dropped.
                    if (downloadEvent != null) {
                        list.add(downloadEvent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存历史记录
     *
     * @param cacheName        cache name
     * @param key key name
     * @param downloadEvents download events
     */
    void save(String cacheName, String key, CopyOnWriteArrayList<DownloadEvent> downloadEvents) {
        // A null list writes nothing, leaving the previous stored value in place.
        if (downloadEvents == null) {
            return;
        }
        JSONObject finalJsonObject = new JSONObject();
        try {
            for (DownloadEvent downloadEvent : downloadEvents) {
                if (downloadEvent != null) {
                    // Records sharing a groupId collapse to one entry, the later one overwriting
                    // the earlier.
                    finalJsonObject.put(String.valueOf(downloadEvent.groupId), downloadEvent.toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = AdGlobals.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName,
                Context.MODE_PRIVATE);
        // apply writes asynchronously, so the new value is visible in memory at once but may reach
        // disk later.
        sharedPreferences.edit().putString(key, finalJsonObject.toString()).apply();
    }

    /**
     * 重置历史记录
     *
     * @param cacheName cache name
     * @param key key name
     */
    void reset(String cacheName, String key) {
        // An empty file name or key leaves the stored records untouched.
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(key)) {
            return;
        }
        Context context = AdGlobals.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, decrypt_string.decrypt(new int[]{57936}))
                .apply();
    }
}
