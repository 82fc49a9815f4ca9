package com.bytedance.sdk.openadsdk.core.component.reward.control;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.media.VideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/** The video the draw page plays now (its ad, controller and play request) and the page's extras, for its reports. */
public class RewardVideoReporter {
    private static AdModel currentModel;
    private static VideoController currentController;
    private static VideoParams currentParams;
    private static Map<String, Object> extraParams;

    public static void setCurrentVideo(AdModel model, VideoController controller, VideoParams params) {
        currentModel = model;
        currentController = controller;
        currentParams = params;
    }

    public static void setExtraParams(Map<String, Object> params) {
        extraParams = params;
    }

    public static AdModel getCurrentModel() {
        return currentModel;
    }

    public static VideoParams getCurrentParams() {
        return currentParams;
    }

    public static VideoController getCurrentController() {
        return currentController;
    }

    public static Map<String, Object> getExtraParams() {
        return extraParams;
    }
}
