package com.bytedance.sdk.openadsdk.core.video.util;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** Whether an ad plays a video: its image mode is one of the video modes (5, 15, 166). */
public class VideoAdChecker {

    public static boolean isVideoAd(AdModel adModel) {
        return AdModel.isTypeFive(adModel);
    }
}
