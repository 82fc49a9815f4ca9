package com.bytedance.sdk.openadsdk.core.volume;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.List;

/** Told when a playable's ads were loaded: whether there were any, the ads, and whether the time counts. */
public interface PlayableLoadCallback {
    void onResult(boolean hasData, List<AdModel> adInfoList, boolean isUseTime);
}
