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

    private volatile String positionId;

    /** The exit-float placement's position id, given by the media. */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Asks for the exit-float ad (ad type 5, render style 43) ahead of time. Nothing is asked while
     * no position is set or after the server said it has no ad.
     */
    public void loadAd() {
        String pos = positionId;
        if (!hasAd || pos == null || pos.length() == 0) {
            return;
        }
        com.vivo.mobilead.util.AdLoaderHelper.submit(com.vivo.mobilead.unified.base.AdRequestBuilder.getInstance()
                .setAdType(5).setRenderStyle(43).setPositionId(pos));
    }
}
