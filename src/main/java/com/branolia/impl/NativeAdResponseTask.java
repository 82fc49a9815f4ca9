package com.branolia.impl;

import com.branolia.impl.sdk.AppLovinError;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad server's reply to a native ad request: the settings it carries are applied, then the
 * first ad in it becomes a native ad for the listener, or the listener hears of no fill (204).
 * The "ads" key is this build's own; no first-commit line names the native reply's keys.
 */
public class NativeAdResponseTask extends BaseTask {

    private final JSONObject response;
    private final AppLovinNativeAdLoadListener listener;

    public NativeAdResponseTask(JSONObject response, AppLovinNativeAdLoadListener listener, SdkCore sdk) {
        super("NativeAdResponseTask", sdk);
        this.response = response;
        this.listener = listener;
    }

    @Override
    public void run() {
        SdkUtils.handleConsentFlag(response, sdk);
        SdkUtils.handleStringField(response, sdk);
        SdkUtils.saveJsonToPreferences(response, sdk);
        JSONObject adObject = JsonUtils.getJSONObject(JsonUtils.getJSONArray(response, "ads", new JSONArray()), 0, null);
        if (adObject == null) {
            listener.onNativeAdLoadFailed(new AppLovinError(204, "No Fill"));
            return;
        }
        listener.onNativeAdLoaded(new AppLovinNativeAdImpl(adObject, sdk));
    }
}
