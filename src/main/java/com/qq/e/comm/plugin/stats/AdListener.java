package com.qq.e.comm.plugin.stats;

/**
 * Who a report is about: the placement, the creative and the SDK version it was shown with.
 */
public class AdListener {

    private final String placementId;

    private final String creativeId;

    private final String sdkVersion;

    public AdListener(String placementId, String creativeId, String sdkVersion) {
        this.placementId = placementId;
        this.creativeId = creativeId;
        this.sdkVersion = sdkVersion;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /** The ad type the request is for; DEFAULT until set. */
    private AdType adType = AdType.DEFAULT;

    public AdListener setAdType(AdType adType) {
        this.adType = adType == null ? AdType.DEFAULT : adType;
        return this;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPosId() {
        return placementId;
    }
}
