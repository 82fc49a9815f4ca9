package com.branolia.impl.sdk.ad;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * An HTML ad: an ad whose creative is a piece of HTML content. Its plain JSON keys are this
 * build's own (see Ad).
 */
public class AdInfo extends Ad {

    public AdInfo(JSONObject adObject, JSONObject fullResponse, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
    }

    /** An HTML ad saved with toJson; null when the JSON is not a saved ad. */
    public static AdInfo fromJson(JSONObject json, SdkCore sdk) {
        JSONObject adObject = com.branolia.impl.sdk.utils.JsonUtils.getJSONObject(json, "ad_object", null);
        if (adObject == null) return null;
        return new AdInfo(adObject, com.branolia.impl.sdk.utils.JsonUtils.getJSONObject(json, "full_response", new JSONObject()), sdk);
    }

    /** The close button's style: the ad's own, or the one set for its player. */
    public com.branolia.impl.adview.player.AdPlayerState getCloseStyle() {
        return getAdPlayerState();
    }

    /** Whether the ad shows without a close button. */
    public boolean isCloseButtonSkipped() {
        return getBooleanFromAdObject("hide_close_button", false);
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
