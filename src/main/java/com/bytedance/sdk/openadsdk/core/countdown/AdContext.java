package com.bytedance.sdk.openadsdk.core.countdown;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The countdown of a page without video: the seconds left, kept while the page is paused
 * (setRemaining) and taken up again on resume; released when the page goes.
 */
public class AdContext {
    private final AdModel model;
    private boolean enabled;
    private boolean running;
    private int remaining = -1;

    public AdContext(AdModel model) {
        this.model = model;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Runs again (when enabled) from the seconds kept. */
    public void resume() {
        running = enabled;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
        running = false;
    }

    /** Seconds kept at the last pause; -1 before any. */
    public int getRemaining() {
        return remaining;
    }

    public boolean isRunning() {
        return running;
    }

    public void release() {
        running = false;
        enabled = false;
    }
}
