package com.branolia.impl.sdk.ad;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * An HTML ad: an ad whose creative is a piece of HTML content.
 */
public class AdInfo extends Ad {

    public AdInfo(JSONObject adObject, JSONObject fullResponse, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
    }

    public String getContent() {
        return getStringFromAdObject("html", "");
    }

    public String getContentParam() {
        return getStringFromAdObject("content_param", null);
    }

    /** Where the ad was loaded from when it went into the cache. */
    public String getCachedAdLoadSource() {
        return getStringFromAdObject("cached_ad_load_source", getAdLoadSource());
    }
}
