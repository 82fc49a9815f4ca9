package com.branolia.mediation;

/**
 * What the SDK knows of one mediated network.
 */
public interface MaxMediatedNetworkInfo {
}
