package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

/**
 * Grouped settings for the current session, kept in memory only. Each update replaces the values
 * of one group (named by the update's key); a null update removes that group.
 */
class SessionStore extends JsonRecord {

    SessionStore() {
        super();
    }

    void updateConfig(String group, JSONObject value) {
        if (group == null) {
            return;
        }
        if (value == null) {
            json.remove(group);
        } else {
            put(group, value);
        }
    }

    Object getFromGroup(String key, String group) {
        JSONObject values = json.optJSONObject(group);
        return values == null ? null : values.opt(key);
    }
}
