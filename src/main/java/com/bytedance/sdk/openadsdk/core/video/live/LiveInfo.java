package com.bytedance.sdk.openadsdk.core.video.live;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The live room a live ad opens: room, anchor and the request that served it.
 */
public class LiveInfo {
    private final String roomId;
    private final String anchorId;
    private final String requestId;

    public LiveInfo(String roomId, String anchorId, String requestId) {
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.requestId = requestId;
    }

    /**
     * The live room of an ad. The ad model this SDK build parses keeps no live-room object, so
     * every ad gives null and callers fall back to the ad's own fields.
     */
    public static LiveInfo of(AdModel adModel) {
        return null;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getRequestId() {
        return requestId;
    }
}
