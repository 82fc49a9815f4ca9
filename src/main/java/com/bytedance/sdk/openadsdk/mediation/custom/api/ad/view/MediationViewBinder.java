package com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view;

/** The ids of the views in the host's native ad layout where the SDK puts the ad logo and the media (video) view. */
public class MediationViewBinder {
    private final int logoViewId;
    private final int mediaViewId;

    public MediationViewBinder(int logoViewId, int mediaViewId) {
        this.logoViewId = logoViewId;
        this.mediaViewId = mediaViewId;
    }

    public int getLogoViewId() {
        return logoViewId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }
}
