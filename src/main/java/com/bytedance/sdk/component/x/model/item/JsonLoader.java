package com.bytedance.sdk.component.x.model.item;

import org.json.JSONObject;

/**
 * Loads an item's JSON by its key on first use.
 */
public interface JsonLoader {
    JSONObject load(String key);
}
