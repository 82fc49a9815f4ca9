package com.bytedance.sdk.openadsdk.market.api.callback;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * A callback handed to the plugin bridge inside a call's params; the plugin calls it back with its
 * send, receive and option bridges (the middle page's market dialog uses it to learn the dialog
 * could not be shown).
 */
public interface BridgeCallback {
    void onCall(Bridge send, Bridge receive, Bridge option);
}
