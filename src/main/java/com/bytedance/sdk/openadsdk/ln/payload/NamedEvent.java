/*
 * Takes a name and a long value once at construction and writes both, then the inherited video
 * info, into a caller's JSONObject. There are no setters, so the values are fixed for each
 * instance.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Event payload with a name and a time value.
 */
public class NamedEvent extends BaseVideoInfo {

    public NamedEvent(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    private String name;
    private long timestamp;

    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{2506, 186, 184, 175, 166, 165, 171, 174, 149, 191, 184, 166}), name);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Video info is added only when both of this class's puts succeeded. Any failure is
        // logged, not thrown.
        try {
            dest.put(decrypt_string.decrypt(new int[]{3935, 47, 45, 58, 51, 48, 62, 59, 0, 44, 54, 37, 58}), timestamp);
            putVideoInfo(dest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
