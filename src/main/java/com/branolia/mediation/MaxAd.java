package com.branolia.mediation;

/**
 * A mediated ad as hosts see it.
 */
public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    double getRevenue();
}
