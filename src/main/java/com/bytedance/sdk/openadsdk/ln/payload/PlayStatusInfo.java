/*
 * Holds two longs and two ints, and writes them as four JSON entries, in field order, when writeTo
 * is called.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import org.json.JSONObject;

public class PlayStatusInfo implements JsonPayload {
    /**
     * Set by setDuration or setPosition; the later call wins.
     */
    private long duration;

    private long startTime;

    private int count;

    private int state;


    public void setDuration(long dur) {
        duration = dur;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Null obj is ignored. Each of the four puts has its own try, and the first one that throws
     * prints its trace and returns, so the keys after it are missing from obj.
     */
    public void fillJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String keyDuration = com.common.decrypt_string.decrypt(new int[]{21596, 62, 41, 58, 58, 57, 46, 47, 3, 40, 53, 49, 57});
        String keyStartTime = com.common.decrypt_string.decrypt(new int[]{25688, 44, 55, 44, 57, 52, 7, 60, 45, 42, 57, 44, 49, 55, 54});
        String keyCount = com.common.decrypt_string.decrypt(new int[]{62071, 1, 21, 3, 3, 40, 4, 28, 30, 7, 40, 3, 14, 7, 18});
        String keyState = com.common.decrypt_string.decrypt(new int[]{10714, 169, 177, 179, 170, 133, 168, 191, 187, 169, 181, 180});
        try {
            obj.put(keyDuration, duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyStartTime, startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyCount, count);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyState, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(JSONObject dest) {
        fillJson(dest);
    }

    public void setPosition(long value) {
        this.duration = value;
    }

    /**
     * Second setter for startTime; whichever of setStartTime and setEndTime runs last is written.
     */
    public void setEndTime(long value) {
        this.startTime = value;
    }

    /**
     * Stores into count, so a finish reason and a count cannot both be kept; the later call wins.
     */
    public void setFinishReason(int value) {
        this.count = value;
    }

    /**
     * Stores into state, shared with setState in the same way.
     */
    public void setFinishExtra(int value) {
        this.state = value;
    }
}
