package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import com.bykv.vk.openvk.component.video.api.media.VideoController;

/**
 * The controller of a native ad's video (feed, draw, splash): a VideoController the native views
 * hand out.
 */
public interface NativeVideoController extends VideoController {
}
