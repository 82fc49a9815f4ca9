/*
 * Holds one JSON payload plus metadata as a CacheItem. The payload is either given directly or
 * fetched lazily by a JsonLoader keyed by getKey() on the first getJson call. parse builds an item
 * from a JSON string through the private constructor. toJsonString writes name, payload, path,
 * priority, type and hits back out, so createTime, expireTime, lastAccess and status do not
 * survive that round trip.
 */
package com.bytedance.sdk.component.x.model.item;

import android.text.TextUtils;

import com.bytedance.sdk.component.cache.api.CacheItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheItem implements CacheItem {

    /**
     * With no loader, getJson only ever returns this object or whatever setJson later stores.
     */
    public JsonCacheItem(String name, JSONObject json) {
        this.name = name;
        this.json = json;
    }

    /**
     * setKey must be called before the first getJson, because the loader is handed getKey() and
     * would otherwise receive null.
     */
    public JsonCacheItem(String name, JsonLoader jsonLoader) {
        this.name = name;
        this.loader = jsonLoader;
    }

    @Override
    public JsonLoader getLoader() {
        return loader;
    }

    /**
     * Used only by parse, which then fills the fields through setters.
     */
    private JsonCacheItem(){

    }


    private byte status;

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    protected JSONObject json;
    private JsonLoader loader;

    @Override
    public synchronized JSONObject getJson() {
        if (json == null && loader != null) {
            json = loader.load(getKey());
        }
        return json;
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }



    private String name;

    private byte type;

    private String path;

    private long createTime;

    private long expireTime;
    private long lastAccess;

    /**
     * Returns null when the string is not valid JSON. Absent numbers become 0 and absent strings
     * become empty, and ints are cut to a byte, so a stored 300 becomes 44. No key or loader is
     * set, so getJson returns only the parsed object.
     */
    public static CacheItem parse(String string){
        try {
            JSONObject json=new JSONObject(string);
            int type = json.optInt(decrypt_string.decrypt(new int[]{27410, 102, 107, 98, 119}));
            int priority = json.optInt(decrypt_string.decrypt(new int[]{17135, 159, 157, 134, 128, 157, 134, 155, 150}));
            CacheItem cacheItem = new JsonCacheItem();
            cacheItem.setType((byte) type);
            cacheItem.setPriority((byte) priority);
            cacheItem.setJson(json.optJSONObject(decrypt_string.decrypt(new int[]{8422, 131, 144, 131, 136, 146})));
            cacheItem.setName(json.optString(decrypt_string.decrypt(new int[]{1106, 62, 61, 49, 51, 62, 27, 54})));
            cacheItem.setPath(json.optString(decrypt_string.decrypt(new int[]{38892, 139, 137, 130, 184, 133, 129, 137})));
            cacheItem.setHits(json.optInt(decrypt_string.decrypt(new int[]{14617, 122, 113, 120, 119, 119, 124, 117})));
            return cacheItem;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    @Override
    public byte getStatus() {
        return status;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setCreateTime(long time) {
        this.createTime = time;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setExpireTime(long time) {
        this.expireTime = time;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setLastAccess(long time) {
        this.lastAccess = time;
    }
    private int hits;

    @Override
    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getPath() {
        return path;
    }

    private byte priority;

    @Override
    public void setPriority(byte priority) {
        this.priority = priority;
    }

    @Override
    public byte getPriority() {
        return priority;
    }

    @Override
    public String toJsonString() {
        // Returns null when name is null or empty, so such an item cannot be written out at all.
        if (!TextUtils.isEmpty(name)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{65269, 153, 154, 150, 148, 153, 188, 145}),name);
                // Goes through getJson rather than the field, so this can call the loader and
                // block on the item's lock.
                jsonObject.put(decrypt_string.decrypt(new int[]{28959, 122, 105, 122, 113, 107}),getJson());
                jsonObject.put(decrypt_string.decrypt(new int[]{9930, 173, 175, 164, 158, 163, 167, 175}),getPath());
                // A put that throws leaves the object holding only the earlier fields, and that
                // partial JSON is still returned.
                jsonObject.put(decrypt_string.decrypt(new int[]{63993, 137, 139, 144, 150, 139, 144, 141, 128}),priority);
                jsonObject.put(decrypt_string.decrypt(new int[]{47720, 28, 17, 24, 13}),type);
                jsonObject.put(decrypt_string.decrypt(new int[]{64594, 49, 58, 51, 60, 60, 55, 62}),hits);
            } catch (Throwable e) {
                // keep the fields written so far
            }

            return jsonObject.toString();
        }
        return null;
    }
}
