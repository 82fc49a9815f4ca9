/*
 * Holds two long and two int values and writes them in order into a caller's JSONObject. The
 * fields are public as well as settable, and each has a second setter: setEndTime writes
 * startTime, setPosition writes duration, setExitType writes resultCode and setExitExtra writes
 * status. The last write through any of these paths wins.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Metrics container written into a JSON payload.
 */
public class SessionMetrics implements JsonPayload {

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long startTime;
    public long duration;
    public int resultCode;

    /**
     * Starts at 0, the same as an unset int, so an instance never given a status writes 0.
     */
    public int status = 0;

    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        // Every failed put is logged and stops the method, leaving the earlier keys in dest. A
        // failure on the final put is only logged.
        try {
            dest.put(decrypt_string.decrypt(new int[]{29894, 178, 169, 178, 167, 170, 153, 162, 179, 180, 167, 178, 175, 169, 168}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{6685, 127, 104, 123, 123, 120, 111, 110, 66, 105, 116, 112, 120}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{7496, 42, 58, 45, 41, 35, 23, 58, 45, 41, 59, 39, 38}), resultCode);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{36347, 141, 146, 159, 158, 148, 164, 153, 154, 152, 144, 142, 139}), status);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setEndTime(long value) {
        this.startTime = value;
    }

    public void setPosition(long value) {
        this.duration = value;
    }

    public void setExitType(int value) {
        this.resultCode = value;
    }

    public void setExitExtra(int value) {
        this.status = value;
    }
}
