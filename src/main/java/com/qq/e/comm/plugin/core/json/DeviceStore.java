package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

/**
 * Settings the server sets for this device; the highest-ranking store. It is replaced as a whole
 * on each update, and a null update empties it.
 */
class DeviceStore extends JsonRecord {

    DeviceStore() {
        super();
    }

    void updateFromJson(JSONObject value) {
        json = value == null ? new JSONObject() : value;
    }
}
