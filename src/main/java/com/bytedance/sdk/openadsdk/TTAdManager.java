package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The host app's handle on the SDK after TTAdSdk.init.
 */
public interface TTAdManager {
    String getSDKVersion();

    /** The ad loading handle for a context (an activity, or the application). */
    TTAdNative createAdNative(Context context);
}
