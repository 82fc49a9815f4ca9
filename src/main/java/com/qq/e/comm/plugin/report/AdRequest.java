package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.stats.AdType;

/** One ad request to the server: the ad type asked for and the placement it is for. */
public class AdRequest {
    private final AdType adType;
    private final String posId;

    public AdRequest(AdType adType, String posId) {
        this.adType = adType;
        this.posId = posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }
}
