package com.qq.e.dl.l.swipe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One swipe action a template declares: its kind, the suffix it is reported under, and its
 * parameters (thresholds, edge snapping, finger trail).
 */
public class SwipeConfig {
    public final int type;
    public final String suffix;
    public JSONObject params;

    public SwipeConfig(int type, String suffix) {
        this.type = type;
        this.suffix = suffix;
    }

    /**
     * Adds one parameter, creating the parameter object on first use.
     */
    public void put(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // only a null key or a non-finite number is refused
        }
    }
}
