package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A video (VAST) ad: an HTML ad with an identity built from its VAST reply, its video creative and
 * companions, and how its caching goes. The plain keys are this build's own.
 */
public class AppLovinAd2 extends AdInfo {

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

    private volatile boolean cacheComplete;
    private volatile boolean processingComplete;

    public boolean hasAdConfig() {
        return JsonUtils.getJSONObject(adObject, "creative", null) != null;
    }

    /** The VAST companion creative the ad was built with (its config). */
    public o7 getAdConfig() {
        return o7.a(JsonUtils.getJSONObject(adObject, "creative", null), sdk);
    }

    public boolean hasCompanionAd() {
        return companionAdSet != null && !companionAdSet.getCompanions().isEmpty();
    }

    /** The companion's file to cache, from the ad object. */
    public MediaFile2 getCompanionFile() {
        return MediaFile2.fromJson(JsonUtils.getJSONObject(adObject, "companion_file", null), sdk);
    }

    /** Whether the ad's media is cached before it is shown. */
    public boolean isCacheable() {
        return getBooleanFromAdObject("cache_video", true);
    }

    /** Whether the ad is handed on before any of its media is cached. */
    public boolean isPrecached() {
        return getBooleanFromAdObject("notify_before_caching", false);
    }

    public CacheOrder getCacheOrder() {
        return "companion".equals(getStringFromAdObject("cache_order", null)) ? CacheOrder.COMPANION_FIRST : CacheOrder.VIDEO_FIRST;
    }

    public void setCacheComplete(boolean complete) {
        cacheComplete = complete;
    }

    public boolean isCacheComplete() {
        return cacheComplete;
    }

    /** The caching task went through all its steps. */
    public void onProcessingComplete() {
        processingComplete = true;
    }

    public boolean isProcessingComplete() {
        return processingComplete;
    }
}
