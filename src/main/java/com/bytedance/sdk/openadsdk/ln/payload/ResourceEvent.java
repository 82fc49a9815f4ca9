/*
 * Holds one string and three long values for a resource record, each set through its own setter.
 * writeTo writes them, then the inherited video info, into a caller's JSONObject. Only cacheState
 * has a getter, so it is the one value callers can read back.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Resource event payload.
 */
public class ResourceEvent extends BaseVideoInfo {

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** 1 when the video was cached already, else 0. */
    public long getCacheState() {
        return cacheState;
    }

    public void setCacheState(long cacheState) {
        this.cacheState = cacheState;
    }

    private String url;
    private long preloadSize;
    private long duration;
    private long cacheState;

    public ResourceEvent() {
    }

    /**
     * The fields are written in order, and the first failing put skips the rest. Video info is
     * appended only after the cacheState is written.
     */
    @Override
    public void writeTo(JSONObject dest) {
        // A null dest returns before any put, so no key is added and nothing is logged.
        if (dest == null) {
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{47984, 0, 2, 21, 28, 31, 17, 20, 47, 5, 2, 28}), url);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{56874, 90, 88, 79, 70, 69, 75, 78, 117, 89, 67, 80, 79}), preloadSize);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{10968, 180, 183, 185, 188, 135, 172, 177, 181, 189}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // The cache state and the video info share one try. A failure writing the cache state
            // also skips the video info, while a failure inside putVideoInfo leaves the cache
            // state written.
            dest.put(decrypt_string.decrypt(new int[]{29839, 227, 224, 236, 238, 227, 208, 236, 238, 236, 231, 234}), cacheState);
            putVideoInfo(dest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
