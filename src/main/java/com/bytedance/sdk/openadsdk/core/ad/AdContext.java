package com.bytedance.sdk.openadsdk.core.ad;

/**
 * The host's side of one dynamic (ugeno) ad view being built: told of a failed build, and given
 * the time the build was stamped with.
 */
public abstract class AdContext {
    private long timestamp;

    public abstract void onError(int code, String message);

    /** The template's JSON arrived and the view is about to be built. */
    public void onTemplateReady() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
