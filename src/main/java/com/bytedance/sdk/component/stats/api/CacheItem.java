package com.bytedance.sdk.component.stats.api;

import com.bytedance.sdk.component.x.model.item.JsonLoader;

import org.json.JSONObject;

/**
 * One stored log/event item: its JSON payload (possibly loaded lazily), kind, priority, hits and
 * lifetime stamps.
 */
public interface CacheItem extends com.bytedance.sdk.component.config.api.ConfigResult {
    JsonLoader getLoader();

    JSONObject getJson();

    void setJson(JSONObject json);

    byte getStatus();

    String getName();

    void setName(String name);

    byte getType();

    void setType(byte type);

    void setPath(String path);

    void setCreateTime(long time);

    long getCreateTime();

    void setExpireTime(long time);

    long getExpireTime();

    void setLastAccess(long time);

    void setHits(int hits);

    void setPriority(byte priority);

    byte getPriority();

    String toJsonString();

    String getKey();

    // The uploader's names for the fields above.

    /** The item's priority. */
    default byte getCode() {
        return getPriority();
    }

    default byte getEventType() {
        return getType();
    }

    default byte getSubType() {
        return getStatus();
    }

    default byte getMode() {
        return getStatus();
    }

    default byte getSource() {
        return getType();
    }

    default String getId() {
        return getName();
    }

    default JSONObject getData() {
        return getJson();
    }

    default JSONObject toJson() {
        return getJson();
    }

    default long getSendTime() {
        return getCreateTime();
    }

    default void setFlushTime(long time) {
        setLastAccess(time);
    }

    default void setResponseTime(long time) {
        setLastAccess(time);
    }
}
