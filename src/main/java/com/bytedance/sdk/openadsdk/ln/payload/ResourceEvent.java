package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Resource event payload.
 */
public class ResourceEvent extends BaseVideoInfo {

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns only the stored value. It is not derived from end time minus start time, so the
     * three values can disagree if set separately.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private String name;
    private long startTime;
    private long endTime;
    private long duration;

    public ResourceEvent() {
    }

    /**
     * The fields are written in order, and the first failing put skips the rest. Video info is
     * appended only after the duration is written.
     */
    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{47984, 0, 2, 21, 28, 31, 17, 20, 47, 5, 2, 28}), name);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{56874, 90, 88, 79, 70, 69, 75, 78, 117, 89, 67, 80, 79}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{10968, 180, 183, 185, 188, 135, 172, 177, 181, 189}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{29839, 227, 224, 236, 238, 227, 208, 236, 238, 236, 231, 234}), duration);
            putVideoInfo(dest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setUrl(String value) {
        this.name = value;
    }

    public void setPreloadSize(long value) {
        this.startTime = value;
    }

    public void setCacheState(long value) {
        this.endTime = value;
    }

    public long getCacheState() {
        return endTime;
    }
}
