package com.bytedance.sdk.openadsdk.core.config2;

public class TrackingStats {
    /** The ad's tracking items as a JSON array text ({"type": ...} objects); null when none came. */
    private String trackingJson;

    public String getTrackingJson() {
        return trackingJson;
    }
}
