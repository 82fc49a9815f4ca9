package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdRequestData;

/** The request data a native ad of image mode 4 hands the host: the ad it was loaded as. */
public class AdRequestInfo implements AdRequestData {
    private final AdModel adModel;

    public AdRequestInfo(AdModel adModel) {
        this.adModel = adModel;
    }
}
