package com.branolia.impl.sdk.ad;

import com.branolia.impl.AdZone;
import com.branolia.sdk.AppLovinAd;

/**
 * An ad as the SDK tracks it: what its reports carry beyond the host's view.
 */
public interface AppLovinAdImpl extends AppLovinAd {
    AdZone getAdZone();

    com.branolia.impl.sdk.SdkCore getSdk();

    String getAdDomain();

    String getClCode();

    String getDspId();

    String getDspName();

    String getMediationServeId();

    boolean isOpenMeasurementEnabled();

    /** The ad to hand to host listeners in this ad's place, or null for this ad itself. */
    AppLovinAd getDummyAd();
}
