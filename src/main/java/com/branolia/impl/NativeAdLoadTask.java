/*
 * Specializes AdRequestTask for native ads. A parsed response goes to a NativeAdResponseTask
 * together with the caller's listener, and request failures are reported to that same listener.
 * Both request URLs come from SdkUtils, built from the sdk.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.AppLovinError;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;

import org.json.JSONObject;

abstract public class NativeAdLoadTask extends AdRequestTask {

    private final AppLovinNativeAdLoadListener listener;

    public NativeAdLoadTask(AdZone requestData, String endpoint, AppLovinNativeAdLoadListener listener, SdkCore sdk) {
        super(requestData, endpoint, sdk);

        this.listener = listener;
    }

    @Override
    protected BaseTask parseResponse(JSONObject response) {
        return new NativeAdResponseTask(response, this.listener, sdk);
    }

    @Override
    protected void handleRequestFailure(int statusCode, String error) {
        // The base failure handling runs first. Then the listener gets an error object built from
        // the same status code and message.
        super.handleRequestFailure(statusCode, error);

        this.listener.onNativeAdLoadFailed(new AppLovinError(statusCode, error));
    }

    @Override
    protected String getPrimaryUrl() {
        return SdkUtils.buildPostbackUrl(sdk);
    }

    @Override
    protected String getFallbackUrl() {
        return SdkUtils.buildAlternateUrl(sdk);
    }
}
