package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.SizeInfo;

/**
 * The size a template render reports, with what the host needs besides: whether its video plays
 * by itself, the render type, and the template's timer view (null when it has none).
 */
public class DynamicSizeInfo extends SizeInfo {
    private boolean autoPlay;
    private int renderType;
    private FrameLayout timer;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public FrameLayout getTimer() {
        return timer;
    }

    public void setTimer(FrameLayout timer) {
        this.timer = timer;
    }
}
