/*
 * Persists AdDownloadInfo records in a private SharedPreferences file, one entry per model id
 * whose value is the record's JSON text. loadAll rebuilds a map from the stored entries. save,
 * saveAll and removeAll queue edits through DownloadExecutors.executeMaybeSync and commit them
 * with apply. A holder class supplies a lazily created single instance.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 持久化 {@link com.ss.android.downloadad.api.model.AdDownloadInfo} 到 SharedPreferences
 */
public class AdInfoStore {
    /**
     * Holder idiom: the instance is built on the first getInstance call, when this nested class is
     * initialised.
     */
    private static class InstanceHolder {
        private static AdInfoStore instance = new AdInfoStore();
    }
    public static AdInfoStore getInstance() {
        return InstanceHolder.instance;
    }
    private AdInfoStore() {
    }

    private SharedPreferences getPreferences() {
        return AdGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{29792, 19, 16, 63, 1, 4, 63, 4, 15, 23, 14, 12, 15, 1, 4, 63, 5, 22, 5, 14, 20}), Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh map keyed by model id. An entry is skipped if its value is null, its key is
     * not a number, its JSON does not parse, the parse result is null or its id is not positive,
     * so one bad entry does not stop the load.
     */
    ConcurrentHashMap<Long, AdDownloadInfo> loadAll() {
        ConcurrentHashMap<Long, AdDownloadInfo> map = new ConcurrentHashMap<>();
        Map<String, ?> all = getPreferences().getAll();
        if (all == null) return map;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() == null) continue;
            try {
                long modelId = Long.valueOf(entry.getKey());
                AdDownloadInfo info = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (modelId > 0 && info != null) {
                    map.put(modelId, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public void save(AdDownloadInfo info) {
        // Wraps a single record in a list so it follows the same write path as saveAll.
        List<AdDownloadInfo> list = new ArrayList<>(); list.add(info);saveAll(list);
    }

    /**
     * Records that are null or have model id 0 are skipped. The key is the decimal model id, which
     * is what loadAll parses back, and a later save with the same id overwrites the earlier JSON.
     */
    public synchronized void saveAll(final Collection<AdDownloadInfo> infos) {
        if (infos == null || infos.isEmpty()) return;
        DownloadExecutors.getInstance().executeMaybeSync(new Runnable() {
            @Override public void run() {
                SharedPreferences.Editor editor = getPreferences().edit();
                for (AdDownloadInfo info : infos) {
                    if (info == null || info.getModelId() == 0) continue;
                    editor.putString(String.valueOf(info.getModelId()), info.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Keys must be the decimal model-id strings that saveAll writes; a key that is not stored is
     * simply removed to no effect.
     */
    public void removeAll(final List<String> keys) {
        if (keys == null || keys.isEmpty()) return;
        DownloadExecutors.getInstance().executeMaybeSync(new Runnable() {
            @Override public void run() {
                SharedPreferences.Editor editor = getPreferences().edit();
                for (String k : keys) { editor.remove(k); }
                editor.apply();
            }
        }, true);
    }
}
