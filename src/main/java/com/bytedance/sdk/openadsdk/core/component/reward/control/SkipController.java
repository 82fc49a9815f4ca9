package com.bytedance.sdk.openadsdk.core.component.reward.control;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The skip rule of the page: active when the ad sets a skip time; skipping is allowed once the
 * countdown has run that many seconds.
 */
public class SkipController {
    private final int skipTime;
    private int elapsed;
    private String text;

    public SkipController(AdModel model) {
        this.skipTime = model.getSkipTime();
    }

    public boolean isActive() {
        return skipTime > 0;
    }

    public boolean canSkip() {
        return elapsed >= skipTime;
    }

    /** The countdown's text and seconds counted so far. */
    public void onCountdown(String text, int elapsed, int offset, boolean force) {
        this.text = text;
        this.elapsed = force ? skipTime : elapsed + offset;
    }
}
