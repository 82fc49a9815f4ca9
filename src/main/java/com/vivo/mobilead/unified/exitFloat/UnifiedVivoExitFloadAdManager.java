package com.vivo.mobilead.unified.exitFloat;

/**
 * Holds whether the exit-float placement has an ad; the ad-list reply clears it when the server
 * has none.
 */
public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    private volatile boolean hasAd = true;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
