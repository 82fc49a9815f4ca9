package com.qq.ads.comm.plugin.util;

/**
 * Whether tracking requests carry tracking parameters, and the parameters a request carries.
 */
public class AdTrackingParams {
    private static final AdTrackingParams INSTANCE = new AdTrackingParams();

    private volatile boolean enabled;

    public static AdTrackingParams getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The tracking parameters of one request. */
    public static class TrackingConfig {
    }
}
