package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;

import org.json.JSONObject;

/**
 * A video ad whose creative came from a VAST response.
 */
public class VastVideoAd extends Ad {

    private final VastAd creative;

    public VastVideoAd(JSONObject adObject, JSONObject fullResponse, VastAd creative, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
        this.creative = creative;
    }

    public VastAd getCreative() {
        return creative;
    }
}
