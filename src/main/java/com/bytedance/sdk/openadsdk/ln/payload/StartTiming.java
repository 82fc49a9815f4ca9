/*
 * Stores a single long and copies it under one key into a caller's JSONObject. The value can be
 * set through setStartTime or setLoadSize, which both write it.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Start timing information bean.
 */
public class StartTiming implements JsonPayload {

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private long startTime;

    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        // This is the only put. A failure is logged and leaves dest unchanged.
        try {
            dest.put(decrypt_string.decrypt(new int[]{14900, 66, 93, 80, 81, 91, 107, 87, 85, 87, 92, 81, 107, 71, 93, 78, 81}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLoadSize(long value) {
        this.startTime = value;
    }
}
