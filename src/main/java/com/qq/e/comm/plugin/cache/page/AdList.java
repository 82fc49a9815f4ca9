package com.qq.e.comm.plugin.cache.page;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page of cached ads (their JSON), safe to read while it is replaced.
 */
public class AdList {
    private final List<JSONObject> items;

    public AdList(List<JSONObject> items) {
        this.items = items == null ? new CopyOnWriteArrayList<JSONObject>() : items;
    }

    public List<JSONObject> getItems() {
        return items;
    }

    public List<JSONObject> getAds() {
        return items;
    }
}
