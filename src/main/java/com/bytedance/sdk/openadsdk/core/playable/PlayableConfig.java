package com.bytedance.sdk.openadsdk.core.playable;

/**
 * The playable config of an ad: mode 1 shows the ad's playable page instead of opening it.
 */
public class PlayableConfig {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
