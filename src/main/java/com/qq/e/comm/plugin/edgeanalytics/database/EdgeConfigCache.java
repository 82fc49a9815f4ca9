/*
 * Keeps JSON configs in a memory map backed by SpStore, and decides which report events get
 * written to EventDatabase. On construction it loads two id sets from the settings store: forced
 * ids, which are always recorded, and sampled ids, which are skipped when sampling. At most once a
 * day it also sends a settings-supplied id list to EventDatabase.clearOldRecords on the given
 * executor. getJsonConfig reads the memory map first and the persisted store second, and isFresh
 * judges a config's age from fields stored inside it.
 */
package com.qq.e.comm.plugin.edgeanalytics.database;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.TimeWindowUtil;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.edgeanalytics.storage.SpStore;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class EdgeConfigCache {

    private final Context context = PluginManager.getInstance().getAppContext();
    private final ExecutorService executor;
    private final Map<String, JSONObject> jsonCache;
    /**
     * Both sets are replaced only by loadIdSets and are read by reportIfNeeded.
     */
    private HashSet<Integer> forcedIds;
    private HashSet<Integer> sampledIds;

    public EdgeConfigCache(ExecutorService executorService) {
        // The executor has to be assigned before refreshIds runs, because refreshIds can call
        // submitReport, which submits to it.
        executor = executorService;
        jsonCache = new ConcurrentHashMap<>();
        loadIdSets();
        refreshIds();

        // Sets a one-time flag on the first construction; later constructions find it set and
        // write nothing.
        String doneKey = decrypt_string.decrypt(new int[]{15983, 7, 14, 28, 31});
        boolean isDone = SpStore.getBoolean2(doneKey, false);
        if (!isDone) {
            SpStore.putBoolean2(doneKey, true);
        }
    }

    /**
     * Static and independent of any instance: when the persisted switch is on, it clears SpStore
     * and calls clearOldRecords with null on the shared common pool, off the calling thread.
     */
    public static void flushCachedEvents() {
        boolean flushEnabled = SpStore.getBoolean2(decrypt_string.decrypt(new int[]{27225, 49, 56, 42, 41}), false);
        if (flushEnabled) {
            ThreadPools.commonPool.submit(new Runnable() {
                @Override
                public void run() {
                    SpStore.clear2();
                    EventDatabase.getInstance(PluginManager.getInstance().getAppContext()).clearOldRecords(null);
                }
            });
        }
    }

    /**
     * Throttled by a timestamp kept in SpStore, so repeated constructions within a day do no work.
     */
    private void refreshIds() {
        long now = System.currentTimeMillis();
        String key = decrypt_string.decrypt(new int[]{29928, 132, 140, 140, 156, 129, 133, 141});
        long last = SpStore.getLong2(key, 0);
        // refresh at most once a day
        if (now - last < 24 * 60 * 60 * 1000) {
            return;
        }
        SettingsStore store = PluginManager.getInstance().getStore();
        String idList = store.getStringOrDefault(decrypt_string.decrypt(new int[]{42641, 244, 252, 245, 244, 245}), decrypt_string.decrypt(new int[]{52098}));
        if (TextUtils.isEmpty(idList)) {
            return;
        }
        String separator = decrypt_string.decrypt(new int[]{61804, 64});
        try {
            String[] ids = idList.split(separator);
            int[] numbers = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                numbers[i] = Integer.parseInt(ids[i]);
            }
            // The timestamp is written only after every id has parsed, so a list with a
            // non-numeric entry is retried on the next construction rather than waiting a day.
            SpStore.putLong3(key, System.currentTimeMillis());
            submitReport(numbers);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }

    }

    private void submitReport(final int[] numbers) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                EventDatabase.getInstance(context).clearOldRecords(numbers);
            }
        });
    }

    private String readCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return SpStore.getString2(key, null);
    }

    /**
     * Returns an empty set, never null, for empty text; if one entry fails to parse, the ids added
     * before it are kept and the rest are dropped; duplicate ids collapse into one.
     */
    private HashSet<Integer> parseIds(String text) {
        HashSet<Integer> ids = new HashSet<Integer>();
        if (TextUtils.isEmpty(text)) {
            return ids;
        }
        try {
            String[] items = text.split(decrypt_string.decrypt(new int[]{44781, 193}));
            if (items != null && items.length > 0) {
                for (String item : items) {
                    ids.add(Integer.parseInt(item));
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }
        return ids;
    }

    private void loadIdSets() {
        SettingsStore store = PluginManager.getInstance().getStore();
        String key = decrypt_string.decrypt(new int[]{2947, 230, 230, 234, 244, 239, 240, 247});
        String defaultValue = decrypt_string.decrypt(new int[]{59801});
        String forceIds = store.getStringOrDefault(key, defaultValue);
        forcedIds = parseIds(forceIds);
        String sampleKey = decrypt_string.decrypt(new int[]{26554, 223, 223, 211, 216, 214, 201, 206});
        // Both lookups share one default string.
        String sample = PluginManager.getInstance().getStore().getStringOrDefault(sampleKey, defaultValue);
        sampledIds = parseIds(sample);
    }

    /**
     * memory cache -> persisted store -> null
     */
    public JSONObject getJsonConfig(String key, String checkKey, boolean useParamsValidator) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A hit in the persisted store is parsed but not put into jsonCache, so every memory miss
        // reads and parses the stored text again.
        JSONObject json = jsonCache.get(key);
        if (json == null) {
            String jsonText = readCache(key);
            if (!TextUtils.isEmpty(jsonText)) {
                json = new JsonWrapper(jsonText).getJson();
            }
        }
        if (json == null) {
            return null;
        }
        if (useParamsValidator) {
            // With the validator on, a null or empty checkKey always fails; a mismatch deletes the
            // entry from both memory and the store before returning null.
            if (TextUtils.isEmpty(checkKey) || !checkKey.equals(json.optString(decrypt_string.decrypt(new int[]{55196, 236, 244})))) {
                removeJson(key);
                return null;
            }
        }
        return json;
    }

    public void reportIfNeeded(final ReportEvent reportEvent, boolean isSample) {
        // Because && binds tighter than ||, an event is stored if it is forced, or if it is
        // sampled and its id is not in the sampled set; for example, id 5 with isSample false is
        // stored only when 5 is in forcedIds.
        if (isSample && !sampledIds.contains(reportEvent.getEventId()) || forcedIds.contains(reportEvent.getEventId())) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    EventDatabase.getInstance(context).insertEvent(reportEvent);
                }
            });
        }
    }

    public void putJson(String key, JSONObject json) {
        // Memory only; nothing is persisted here, and the ConcurrentHashMap throws
        // NullPointerException on a null key or json.
        jsonCache.put(key, json);
    }

    /**
     * A positive ttl is in seconds from the stored time; otherwise it is compared against a day boundary.
     */
    public boolean isFresh(JSONObject json, int ttl) {
        if (json == null) {
            return false;
        }
        int jsonTtl = json.optInt(decrypt_string.decrypt(new int[]{40365, 196, 219}), 0);
        // A non-zero ttl inside the json overrides the argument; for example, a json ttl of 0 with
        // an argument of 60 uses 60.
        int value = jsonTtl != 0 ? jsonTtl: ttl;
        long t = json.optLong(decrypt_string.decrypt(new int[]{42047, 75, 76}), 0);
        if (value > 0) {
            // For example, with a stored time of 1,000,000 ms and a ttl of 60, the config is fresh
            // while the clock reads below 1,060,000.
            return t + value*1000L > System.currentTimeMillis();
        } else {
            // For a zero or negative ttl, the stored time must be later than the boundary
            // TimeWindowUtil.startOfDayMillis returns for value + 1; a missing stored time reads
            // as 0.
            return TimeWindowUtil.startOfDayMillis(value + 1) < t;
        }
    }

    public void removeJson(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removes the entry from both layers, so a later getJsonConfig cannot fall back to the
        // persisted copy.
        jsonCache.remove(key);
        SpStore.remove2(key);
    }
}
