package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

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
    private volatile AdData ad;

    /** The preloaded exit-float ad; null until a reply brought one. */
    public AdData getAd() {
        return ad;
    }

    /** The exit-float placement's position id, given by the media. */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Asks for the exit-float ad (ad type 5, render style 43) ahead of time and keeps the reply's ad. Nothing is asked while
     * no position is set or after the server said it has no ad.
     */
    public void loadAd() {
        String pos = positionId;
        if (!hasAd || pos == null || pos.length() == 0) {
            return;
        }
        com.vivo.mobilead.util.AdLoaderHelper.submit(com.vivo.mobilead.unified.base.AdRequestBuilder.getInstance()
                .setAdType(5).setRenderStyle(43).setPositionId(pos).setCallback(new AdLoadCallback() {
                    @Override
                    public void onSuccess(List<AdData> ads, long timeout) {
                        ad = ads == null || ads.isEmpty() ? null : ads.get(0);
                    }

                    @Override
                    public void onFailed(AdError error) {
                        VADLog.d("ExitFloat", "exit-float ad not loaded: " + error.getErrorCode());
                    }

                    @Override
                    public void onMaterialSuccess(AdData adData) {
                    }

                    @Override
                    public void onMaterialFailed(AdError error) {
                    }
                }));
    }
}
