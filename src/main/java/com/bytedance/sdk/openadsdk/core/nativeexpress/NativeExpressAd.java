package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;

/**
 * A template-rendered ad that can hand its video's playback state to the landing page it opens
 * (PageJumper passes it on to the video web page).
 */
public interface NativeExpressAd {
    /** The playback state of the ad's video; null when it has none. */
    CrossProcessState getCrossProcessState();
}
