/*
 * Collects a duration, a load time and an error code (default 0), and writes them as three JSON
 * entries when writeTo is called.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import org.json.JSONObject;

public class LoadStatInfo implements JsonPayload {

    private long duration;
    private long loadTime;
    private int errorCode = 0;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLoadTime(long time) {
        this.loadTime = time;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    /**
     * Null obj is ignored. The three puts run in order, and the first one that throws prints its
     * stack trace and stops the rest.
     */
    public void fillJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String keyDuration = com.common.decrypt_string.decrypt(new int[]{39582, 234, 241, 234, 255, 242, 193, 250, 235, 236, 255, 234, 247, 241, 240});
        String keyLoadTime = com.common.decrypt_string.decrypt(new int[]{59337, 171, 188, 175, 175, 172, 187, 186, 150, 189, 160, 164, 172});
        String keyErrorCode = com.common.decrypt_string.decrypt(new int[]{44642, 20, 11, 6, 7, 13, 61, 0, 3, 1, 9, 23, 18});
        try {
            obj.put(keyDuration, duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyLoadTime, loadTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyErrorCode, errorCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(JSONObject dest) {
        fillJson(dest);
    }

    /**
     * Writes the same field as setDuration, so whichever of the two is called last decides the
     * value written under the first key.
     */
    public void setEndTime(long value) {
        this.duration = value;
    }

    /**
     * Shares loadTime with setLoadTime; the last call wins.
     */
    public void setPosition(long value) {
        this.loadTime = value;
    }

    /**
     * Shares errorCode with setErrorCode; the last call wins.
     */
    public void setExitExtra(int value) {
        this.errorCode = value;
    }
}
