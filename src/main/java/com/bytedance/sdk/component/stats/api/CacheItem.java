package com.bytedance.sdk.component.stats.api;

import com.bytedance.sdk.component.x.model.item.JsonLoader;

import org.json.JSONObject;

/**
 * One stored log/event item: its JSON payload (possibly loaded lazily), kind, priority, hits and
 * lifetime stamps.
 */
public interface CacheItem {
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
}
