package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.stats.AdType;

/** One ad request to the server: the ad type asked for and the placement it is for. */
public class AdRequest {
    final AdType adType;
    private final String posId;
    /** The id reports name the request by: its placement. */
    final String adId;

    public AdRequest(AdType adType, String posId) {
        this.adType = adType;
        this.posId = posId;
        this.adId = posId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }
}
