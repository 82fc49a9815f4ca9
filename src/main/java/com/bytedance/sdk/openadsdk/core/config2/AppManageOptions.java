package com.bytedance.sdk.openadsdk.core.config2;

/**
 * Whether the downloader may manage the promoted app after install: auto-hijack protection (AH)
 * and app management (AM). Both default to off.
 */
public class AppManageOptions {
    private boolean enableAH;
    private boolean enableAM;

    public AppManageOptions(boolean enableAH, boolean enableAM) {
        this.enableAH = enableAH;
        this.enableAM = enableAM;
    }

    public boolean isEnableAH() {
        return enableAH;
    }

    public boolean isEnableAM() {
        return enableAM;
    }
}
