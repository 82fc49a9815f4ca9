package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Rebuilds an ad saved with Ad.toJson: a video (VAST) ad or an HTML ad. Null when the JSON is
 * not a saved ad. The keys are the ones Ad.toJson writes, this build's own.
 */
public class AdFactory {

    public static Ad fromJson(JSONObject json, SdkCore sdk) {
        JSONObject adObject = JsonUtils.getJSONObject(json, "ad_object", null);
        if (adObject == null) return null;
        JSONObject fullResponse = JsonUtils.getJSONObject(json, "full_response", new JSONObject());
        String kind = JsonUtils.getString(json, "kind", "");
        if (AppLovinAd2.class.getName().equals(kind)) {
            return new AppLovinAd2(adObject, fullResponse, sdk);
        }
        return new AdInfo(adObject, fullResponse, sdk);
    }
}
