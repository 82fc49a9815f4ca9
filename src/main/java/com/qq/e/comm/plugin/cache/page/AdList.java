package com.qq.e.comm.plugin.cache.page;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page of cached ads (their JSON), safe to read while it is replaced.
 */
public class AdList {
    private final CopyOnWriteArrayList<JSONObject> items;

    public AdList(List<JSONObject> items) {
        this.items = items instanceof CopyOnWriteArrayList ? (CopyOnWriteArrayList<JSONObject>) items
                : items == null ? new CopyOnWriteArrayList<JSONObject>() : new CopyOnWriteArrayList<JSONObject>(items);
    }

    public CopyOnWriteArrayList<JSONObject> getItems() {
        return items;
    }

    public List<JSONObject> getAds() {
        return items;
    }
}
