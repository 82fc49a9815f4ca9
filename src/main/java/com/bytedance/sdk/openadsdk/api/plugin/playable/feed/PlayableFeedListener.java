package com.bytedance.sdk.openadsdk.api.plugin.playable.feed;

import org.json.JSONObject;

/**
 * The host's listener of a playable feed ad: told of its status, resume / pause (with the extra
 * info it hands out through getExtraInfo) and close.
 */
public interface PlayableFeedListener {
    void onStatus(JSONObject status);

    JSONObject getExtraInfo();

    void onResume(JSONObject extraInfo);

    void onPause(JSONObject extraInfo);

    void onClose();
}
