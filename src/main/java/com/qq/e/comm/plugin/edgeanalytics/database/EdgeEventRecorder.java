/*
 * Stores and queries event data on top of EdgeConfigCache, SpStore and the EventDatabase
 * singleton. recordAndGet stamps a JSON value with the current time and, depending on a flag,
 * writes it to the memory cache, the persisted store and the database. The other methods pass
 * counts, inserts, deletes and raw SQL through to EventDatabase, and several public methods are
 * plain aliases of others.
 */
package com.qq.e.comm.plugin.edgeanalytics.database;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.storage.SpStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdgeEventRecorder {

    private final EdgeConfigCache configCache;
    private final Context context = PluginManager.getInstance().getAppContext();

    public EdgeEventRecorder(EdgeConfigCache configCache) {
        this.configCache = configCache;
    }

    public int getCount(String category) {
        return EventDatabase.getInstance(context).getCount(category);
    }

    public int getCount(String category, String eventName) {
        return EventDatabase.getInstance(context).getCount(category, eventName);
    }

    /**
     * An empty key returns jsonText untouched and stores nothing.
     */
    public String recordAndGet(String key, String jsonText, JSONObject config) {
        if (TextUtils.isEmpty(key)) {
            return jsonText;
        }
        if (TextUtils.isEmpty(jsonText)) {
            // Clears the persisted copy first, but processing still continues with the empty text.
            SpStore.remove2(key);
        }
        // The incoming config only supplies the flag; the variable is then reused for the stamped
        // value.
        config = new JsonWrapper(config).getJson();
        // The default flag of 3 (binary 011) writes to the persisted store and the database but
        // not to the memory cache; a flag of 7 writes to all three.
        int flag = config.optInt(decrypt_string.decrypt(new int[]{50597, 214, 209, 193}), 3);
        long now = System.currentTimeMillis();
        config = new JsonWrapper(jsonText).put(decrypt_string.decrypt(new int[]{5258, 254, 249}), now).getJson();
        // The returned text is taken here, before the database branch strips fields, so callers
        // get the value with its timestamp.
        jsonText = config.toString();
        // flag bits: 4 = memory cache, 2 = persisted store, 1 = database
        if ((flag&(1<<2)) > 0) {
            configCache.putJson(key, config);
        }
        if ((flag&(1<<1)) > 0) {
            SpStore.putString3(key, jsonText);
        }
        if ((flag&1) > 0) {
            String eventName = decrypt_string.decrypt(new int[]{64367, 31, 7});
            String event = config.optString(eventName);
            // The database row gets the event field as its own column and loses both the event and
            // the timestamp from its body; the timestamp is passed separately as now.
            config.remove(eventName);
            config.remove(decrypt_string.decrypt(new int[]{5258, 254, 249}));
            String recordText = config.toString();
            EventDatabase.getInstance(context).insertRecord(key, recordText, event, now);
        }
        return jsonText;
    }

    /**
     * Returns -1 for an empty category, empty text or malformed JSON; otherwise returns whatever
     * insertJsonArray returns.
     */
    public int recordEvents(String category, String jsonText) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(jsonText)) {
            try {
                JSONArray array = new JSONArray(jsonText);
                return EventDatabase.getInstance(context).insertJsonArray(category, array);
            } catch (JSONException e) {
                Logger2.error(e.getMessage(), e);
                return -1;
            }
        }
        return -1;
    }

    public JSONObject getJson(String category) {
        return configCache.getJsonConfig(category, null, false);
    }

    public JSONArray getEvents(String category) {
        return EventDatabase.getInstance(context).queryToJsonArray(category);
    }

    /**
     * The alias methods from here down delegate directly: getRecord to getJson, insert to
     * recordEvents, update to recordAndGet.
     */
    public JSONObject getRecord(String category) {
        return getJson(category);
    }

    public int insert(String category, String jsonText) {
        return recordEvents(category, jsonText);
    }

    public String update(String key, String jsonText, JSONObject config) {
        return recordAndGet(key, jsonText, config);
    }

    public int delete(String tableName, String where) {
        return EventDatabase.getInstance(context).deleteRows(tableName, where);
    }

    /** Runs the query; the rows come back under "rows". */
    public JSONObject query(String sql) {
        // Uses the same queryToJsonArray that getEvents calls with a category name, here given the
        // SQL string.
        return new JsonWrapper().put("rows", EventDatabase.getInstance(context).queryToJsonArray(sql)).getJson();
    }

    public int execute(String sql) {
        return EventDatabase.getInstance(context).execSql(sql);
    }
}
