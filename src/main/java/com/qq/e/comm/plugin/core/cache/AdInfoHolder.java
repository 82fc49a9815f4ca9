package com.qq.e.comm.plugin.core.cache;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Holds the ad an ad activity is about to show, registered in PluginRegistry under the ad's
 * position or ad id before the activity starts; the activity takes it from there.
 */
public class AdInfoHolder extends AdDownloadController2 {
    private volatile AdInfo2 adInfo;

    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
