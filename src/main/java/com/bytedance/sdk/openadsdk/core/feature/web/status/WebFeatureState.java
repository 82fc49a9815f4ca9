package com.bytedance.sdk.openadsdk.core.feature.web.status;

/**
 * Whether the web feature (the landing-page parameter of AppLaunchUtils.appendUrlParam) is on.
 * On until switched off.
 */
public class WebFeatureState {
    private static final WebFeatureState INSTANCE = new WebFeatureState();
    private volatile boolean enabled = true;

    public static WebFeatureState getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
