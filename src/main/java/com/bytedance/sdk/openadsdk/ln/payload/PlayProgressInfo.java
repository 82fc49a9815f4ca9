/*
 * Holds a play duration, a play count and a start time, written as three JSON entries by writeTo.
 * The fields are public, so they can be set directly as well as through the setters.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import org.json.JSONObject;

public class PlayProgressInfo implements JsonPayload {
    public long playDuration;
    public int playCount;
    public long startTime;


    public void setPlayDuration(long duration) {
        this.playDuration = duration;
    }

    public void setPlayCount(int count) {
        this.playCount = count;
    }

    public void setStartTime(long start) {
        this.startTime = start;
    }

    /**
     * Ignores null obj. The puts run in order, and the first failing one prints its trace and
     * skips the rest.
     */
    public void fillJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String keyDuration = com.common.decrypt_string.decrypt(new int[]{35019, 169, 190, 173, 173, 174, 185, 184, 148, 191, 162, 166, 174});
        String keyCount = com.common.decrypt_string.decrypt(new int[]{40642, 160, 183, 164, 164, 167, 176, 177, 157, 161, 173, 183, 172, 182});
        String keyStart = com.common.decrypt_string.decrypt(new int[]{565, 65, 90, 65, 84, 89, 106, 81, 64, 71, 84, 65, 92, 90, 91});
        try {
            obj.put(keyDuration, playDuration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyCount, playCount);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyStart, startTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(JSONObject dest) {
        fillJson(dest);
    }

    /**
     * Writes playDuration, the same field as setPlayDuration, so the later call decides the value.
     */
    public void setPosition(long value) {
        this.playDuration = value;
    }

    /**
     * Writes playCount, the same field as setPlayCount.
     */
    public void setProgressCount(int value) {
        this.playCount = value;
    }

    /**
     * Writes startTime, the same field as setStartTime.
     */
    public void setEndTime(long value) {
        this.startTime = value;
    }
}
