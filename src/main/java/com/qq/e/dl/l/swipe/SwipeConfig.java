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
    /** The action's name, dispatched as the template event; the name it was declared with. */
    public String name;
    public JSONObject params;
    /** What the action reports besides its params, or null. */
    public JSONObject extra;
    /** Off when the template disables this strategy. */
    public boolean enabled = true;
    /** On when the strategy's components load before they show. */
    public boolean preload;

    public SwipeConfig(int type, String suffix) {
        this.type = type;
        this.suffix = suffix;
        this.name = suffix;
    }

    public int getType() {
        return type;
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
