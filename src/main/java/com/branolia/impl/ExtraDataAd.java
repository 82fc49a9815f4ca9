package com.branolia.impl;

import com.branolia.impl.mediation.AdapterSignal;
import com.branolia.impl.sdk.SdkCore;

import org.json.JSONObject;

/**
 * A mediated ad whose reward the server validates: it keeps the validation result, and gives the
 * postback that reports the network's own outcome.
 */
public abstract class ExtraDataAd extends AdBase2 {

    private volatile DebugRequest result;

    protected ExtraDataAd(AdSpec adSpec, JSONObject filteredSettings, JSONObject fullSettings, AdapterSignal adapterSignal, SdkCore sdk) {
        super(adSpec, filteredSettings, fullSettings, adapterSignal, sdk);
    }

    /** The id the network gave the ad. */
    public String getAdReference() {
        return getNetworkAdId();
    }

    /** The version of the network's adapter. */
    public String getNetworkVersion() {
        return MediationAdapterCache.getNetworkInfo(getNetworkName()).getAdapterVersion();
    }

    public String getSource() {
        return getAdSource();
    }

    public void setResult(DebugRequest result) {
        this.result = result;
    }

    public DebugRequest getResult() {
        return result;
    }

    /** A reply that comes after the ad already has a result is ignored. */
    public boolean shouldSkipResponse() {
        return result != null;
    }

    /** The validation state the server answered (or the failure message). */
    public String getEndpointResponse() {
        return result != null ? result.getUrl() : null;
    }

    /** The network's error code when its reward failed, from the ad's settings. */
    public String getErrorCode() {
        return getString("reward_error_code", null);
    }

    /** The postback reporting the outcome to the network; null when the ad has none. */
    public DebugRequest getDebugRequest() {
        String url = getString("reward_postback_url", null);
        return url != null ? DebugRequest.create(url) : null;
    }
}
