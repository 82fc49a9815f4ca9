package com.bykv.vk.openvk.component.video.api.info;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What one video play or preload is about: named extras the SDK attaches, plus the extra figures
 * the stats payloads copy into their events.
 */
public class VideoParams {
    private final Map<String, Object> extras = new HashMap<>();
    private JSONObject extraJson = new JSONObject();
    private int extraInt;
    private int extraCount;
    private String extraString;

    public void putExtra(String key, Object value) {
        synchronized (extras) {
            extras.put(key, value);
        }
    }

    public Object getExtra(String key) {
        synchronized (extras) {
            return extras.get(key);
        }
    }

    /** Never null, so readers can opt* on it directly. */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject json) {
        extraJson = json != null ? json : new JSONObject();
    }

    public int getExtraInt() {
        return extraInt;
    }

    public void setExtraInt(int value) {
        extraInt = value;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int count) {
        extraCount = count;
    }

    public String getExtraString() {
        return extraString;
    }

    public void setExtraString(String value) {
        extraString = value;
    }
}
