/*
 * Stores two long values and writes them, in order, into a caller's JSONObject. setPosition writes
 * the same field as setStartTime, and setEndTime the same field as setDuration, so the later call
 * of each pair decides the value.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Launch timing data container.
 */
public class LaunchTiming implements JsonPayload {

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private long startTime;
    private long duration;

    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        // If the first put throws, the method logs it and returns, and the second key is not
        // written.
        try {
            dest.put(decrypt_string.decrypt(new int[]{30522, 88, 79, 92, 92, 95, 72, 73, 101, 78, 83, 87, 95}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{27965, 73, 82, 73, 92, 81, 98, 89, 72, 79, 92, 73, 84, 82, 83}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPosition(long value) {
        this.startTime = value;
    }

    public void setEndTime(long value) {
        this.duration = value;
    }
}
