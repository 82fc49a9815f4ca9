package com.bytedance.sdk.openadsdk.helper;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** Rules of the video page's end card. */
public class EndCardHelper {
    /** The feedback (dislike) button shows when the ad allows dislike. */
    public static boolean isFeedbackVisible(AdModel model) {
        return model != null && model.isDislikeEnabled();
    }
}
