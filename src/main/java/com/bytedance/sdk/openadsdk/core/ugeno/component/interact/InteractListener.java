package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;

/**
 * The ad's side of its interaction layer: a click on the ad, the container the layer is bound
 * to, a click inside a dynamic (template) part, and the video the layer may drive.
 */
public interface InteractListener {
    void onAdClick(View view);

    void onBindContainer(ViewGroup viewGroup);

    void onDynamicClick(View view, int type, ClickInfo clickInfo);

    NativeVideoController getVideoController();
}
