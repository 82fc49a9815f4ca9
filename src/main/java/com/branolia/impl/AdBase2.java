package com.branolia.impl;

import com.branolia.impl.mediation.AdapterSignal;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAd;
import com.branolia.mediation.MaxAdFormat;

import org.json.JSONObject;

/**
 * A mediated ad: the ad unit request it answers and its network's settings from the server.
 */
public abstract class AdBase2 extends AdConfig implements MaxAd {

    private final AdSpec adSpec;
    private final AdapterSignal adapterSignal;
    private volatile android.view.View adView;

    protected AdBase2(AdSpec adSpec, JSONObject filteredSettings, JSONObject fullSettings, AdapterSignal adapterSignal, SdkCore sdk) {
        super(adSpec != null ? adSpec.getLocalExtras() : null, filteredSettings, fullSettings, sdk);
        this.adSpec = adSpec;
        this.adapterSignal = adapterSignal;
    }

    public AdSpec getAdSpec() {
        return adSpec;
    }

    /** This ad with the signal its adapter collected. */
    public abstract AdBase2 withAdapterSignal(AdapterSignal adapterSignal);

    /** The view the adapter rendered the ad in, once it has. */
    public android.view.View getAdView() {
        return adView;
    }

    public void setAdView(android.view.View adView) {
        this.adView = adView;
    }

    public AdapterSignal getAdapterSignal() {
        return adapterSignal;
    }

    @Override
    public MaxAdFormat getFormat() {
        MaxAdFormat format = MaxAdFormat.formatFromString(getString("ad_format", null));
        return format != null ? format : adSpec.getAdFormat();
    }

    @Override
    public String getAdUnitId() {
        return adSpec.getAdUnitId();
    }

    @Override
    public String getNetworkName() {
        return getString("network_name", "");
    }

    @Override
    public String getNetworkPlacement() {
        return getString("third_party_ad_placement_id", null);
    }

    @Override
    public String getPlacement() {
        return getString("placement", null);
    }

    @Override
    public String getCreativeId() {
        return getString("creative_id", null);
    }

    @Override
    public double getRevenue() {
        return getFloat("revenue", -1f);
    }

    public String getNetworkParam() {
        return getString("network_param", null);
    }

    public String getRequestIdentifier() {
        return getString("request_id", null);
    }

    public String getZoneId() {
        return getString("zone_id", null);
    }

    public String getAdType() {
        return getFormat().getLabel();
    }

    /** The ad's server payload (its bid response). */
    public String getPayload() {
        return getString("bid_response", null);
    }

    public String getAdSource() {
        return getString("ad_source", null);
    }

    public String getNetworkAdId() {
        return getString("network_ad_id", null);
    }

    public String getAdDomain() {
        return getString("ad_domain", null);
    }

    public String getDspName() {
        return getString("dsp_name", null);
    }

    public String getDspId() {
        return getString("dsp_id", null);
    }

    public JSONObject getExtras() {
        JSONObject extras = JsonUtils.getJSONObject(getFilteredSettings(), "extras", null);
        return extras != null ? extras : JsonUtils.getJSONObject(getFullSettings(), "extras", new JSONObject());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{adUnitId=" + getAdUnitId() + ", format=" + getFormat() + ", network=" + getNetworkName() + "}";
    }
}
