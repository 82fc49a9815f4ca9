package com.qq.e.dl.node.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event a template node sends to its listener: a type, a name and its values.
 */
public class NodeEvent {
    private final int type;
    private final String name;
    private final JSONObject values = new JSONObject();

    public NodeEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public NodeEvent put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
            // A null key is not stored.
        }
        return this;
    }

    public JSONObject getValues() {
        return values;
    }
}
