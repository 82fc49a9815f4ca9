package com.branolia.impl.sdk.nativeAd;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A native ad from the server: its assets come in its JSON object.
 */
public class AppLovinNativeAdImpl implements AppLovinNativeAd {

    private final JSONObject adObject;
    private final SdkCore sdk;

    public AppLovinNativeAdImpl(JSONObject adObject, SdkCore sdk) {
        this.adObject = adObject != null ? adObject : new JSONObject();
        this.sdk = sdk;
    }

    @Override
    public long getAdIdNumber() {
        return JsonUtils.getLong(adObject, "ad_id", -1L);
    }

    public String getAdDomain() {
        return JsonUtils.getString(adObject, "ad_domain", null);
    }

    public String getClCode() {
        return JsonUtils.getString(adObject, "clcode", "");
    }

    public String getDspId() {
        return JsonUtils.getString(adObject, "dsp_id", null);
    }

    public String getDspName() {
        return JsonUtils.getString(adObject, "dsp_name", null);
    }

    public String getMediationServeId() {
        return JsonUtils.getString(adObject, "mediation_serve_id", null);
    }

    public boolean isOpenMeasurementEnabled() {
        return JsonUtils.getBoolean(adObject, "omsdk_enabled", false);
    }
}
