package com.bytedance.sdk.openadsdk.ln.decorate;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the current time after the next enricher, if any, has run.
 */
public class TimestampDecorator implements JsonEnricher {

    JsonEnricher next;

    /**
     * Runs the next enricher first, so the time written afterwards replaces any value it put under
     * the same key.
     */
    @Override
    public void enrich(JSONObject target) throws JSONException {
        if (next != null) {
            next.enrich(target);
        }

        long timestamp = System.currentTimeMillis();
        target.put(decrypt_string.decrypt(new int[]{32945, 212, 199, 212, 223, 197, 238, 197, 194}), timestamp);
    }
}
