/*
 * Immutable value for one routed request: module, action, target, JSON params, raw callback text
 * and a timestamp. The shorter constructors delegate to the six-argument one, filling null for
 * missing values and using the current time when no timestamp is given. Params and callback are
 * independent, so a router can set params for ordinary actions and keep raw callback text where
 * the text must stay unparsed.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RouteRequest {
    private final String action;
    private final String target;
    private final JSONObject params;
    private final String module;
    private final String callback;
    private final long timestamp;

    /**
     * Only the target is set: module, action, params and callback are null, and the timestamp is
     * the time of construction.
     */
    public RouteRequest(String target) {
        this(null, null, target, null);
    }

    public RouteRequest(String module, String action, String target, JSONObject params) {
        this(module, action, target, params, null, System.currentTimeMillis());
    }

    public RouteRequest(String module, String action, String target, JSONObject params, long timestamp) {
        this(module, action, target, params, null, timestamp);
    }

    public RouteRequest(String module, String action, String target, JSONObject params, String callback, long timestamp) {
        this.module = module;
        this.action = action;
        this.target = target;
        this.params = params;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getCallback() {
        return callback;
    }

    /**
     * Returns the same mutable JSONObject the request holds, so a change made through it is
     * visible to every holder of this request.
     */
    public JSONObject getParams() {
        return params;
    }

    public String getModule() {
        return module;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each field follows a fixed label, a null field prints as "null" through string
     * concatenation, and params print through JSONObject.toString.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{57090, 69, 70, 86, 72, 113, 80, 103, 115, 119, 103, 113, 118, 34, 89,
                113, 103, 112, 116, 107, 97, 103, 63}) + module + decrypt_string.decrypt(new int[]{59459, 111, 99, 34, 32, 55, 42, 44, 45, 126}) + action + decrypt_string.decrypt(new int[]{56423, 75, 71, 4, 6, 11, 11, 5, 6, 4, 12, 46, 3, 90}) + target + decrypt_string.decrypt(new int[]{29170, 222, 210, 130, 147, 128, 147, 189, 144, 152, 207}) + params + decrypt_string.decrypt(new int[]{42999, 219, 215, 154, 130, 155, 131, 158, 182, 148, 131, 158, 152,
                153, 167, 150, 133, 150, 205}) + callback + decrypt_string.decrypt(new int[]{7042, 174, 246, 235, 239, 231, 209, 246, 227, 239, 242, 184}) + timestamp + decrypt_string.decrypt(new int[]{2170, 39});
    }
}
