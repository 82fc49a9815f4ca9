package com.bytedance.sdk.openadsdk.core.component.splash.data.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;

/** A splash ad whose view rendered: the ad, the context it rendered in, and whether its template draws a compliance bar. */
public class SplashRenderResult {
    private final Context context;
    private final BaseSplashAd ad;
    private boolean hasComplianceBar;

    public SplashRenderResult(Context context, BaseSplashAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public Context getContext() {
        return context;
    }

    public BaseSplashAd getAd() {
        return ad;
    }

    public void setHasComplianceBar(boolean hasComplianceBar) {
        this.hasComplianceBar = hasComplianceBar;
    }

    public boolean hasComplianceBar() {
        return hasComplianceBar;
    }
}
