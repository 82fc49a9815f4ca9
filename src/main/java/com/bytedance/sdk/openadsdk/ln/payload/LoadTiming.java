/*
 * Keeps two long values and copies them into a caller's JSONObject, first then second. Each field
 * has two setters: setStartTime and setPosition share startTime, and setDuration and setEndTime
 * share duration, so the last call of a pair wins.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Load timing information bean.
 */
public class LoadTiming implements JsonPayload {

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
        // A thrown put for the first key ends the method, so the second key is written only after
        // the first succeeds. Both are skipped on a null dest.
        try {
            dest.put(decrypt_string.decrypt(new int[]{4501, 247, 224, 243, 243, 240, 231, 230, 202, 225, 252, 248, 240}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{21470, 170, 177, 170, 191, 178, 129, 186, 171, 172, 191, 170, 183, 177, 176}), duration);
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
