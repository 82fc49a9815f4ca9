/*
 * Holds two long values and one int and writes them in order into a caller's JSONObject.
 * setElapsedTime writes the same field as setStartTime and setCachedSize the same field as
 * setDuration, while status has a single setter.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Timing and status container written into a JSON payload.
 */
public class TransferRecord implements JsonPayload {

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private long startTime;
    private long duration;
    private int status;

    @Override
    public void writeTo(JSONObject dest) {
        // A null dest returns without writing anything.
        if (dest == null) {
            return;
        }
        // On a failed put the method logs and returns. For example, a failure on the second key
        // leaves only the first key in dest, and status is never written.
        try {
            dest.put(decrypt_string.decrypt(new int[]{34043, 141, 146, 159, 158, 148, 164, 136, 143, 154, 137, 143, 164, 159, 142, 137, 154, 143, 146, 148, 149}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{33703, 209, 206, 195, 194, 200, 248, 196, 198, 196, 207, 194, 248, 212, 206, 221, 194}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{23318, 127, 101, 73, 119, 99, 98, 121, 73, 102, 122, 119, 111}), status);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setElapsedTime(long value) {
        this.startTime = value;
    }

    public void setCachedSize(long value) {
        this.duration = value;
    }
}
