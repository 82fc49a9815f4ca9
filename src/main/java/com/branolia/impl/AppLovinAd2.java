package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;

import org.json.JSONObject;

/**
 * A video (VAST) ad: an ad with an identity built from its VAST reply.
 */
public class AppLovinAd2 extends Ad {

    private AdIdentity adIdentity;
    private CompanionAdSet companionAdSet;
    private VideoCreative videoCreative;

    public AppLovinAd2(JSONObject adObject, JSONObject fullResponse, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
    }

    public AdIdentity getAdIdentity() {
        return adIdentity;
    }

    public CompanionAdSet getCompanionAdSet() {
        return companionAdSet;
    }

    public void setCompanionAdSet(CompanionAdSet companionAdSet) {
        this.companionAdSet = companionAdSet;
    }

    public VideoCreative getVideoCreative() {
        return videoCreative;
    }

    public void setVideoCreative(VideoCreative videoCreative) {
        this.videoCreative = videoCreative;
    }

    public void setAdIdentity(AdIdentity adIdentity) {
        this.adIdentity = adIdentity;
    }
}
