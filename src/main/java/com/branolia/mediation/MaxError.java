package com.branolia.mediation;

/**
 * An error from loading or showing an ad: the SDK's code and message, and the mediated
 * network's own code and message where a network gave one.
 */
public interface MaxError {
    int getCode();

    String getMessage();

    int getMediatedNetworkErrorCode();

    String getMediatedNetworkErrorMessage();
}
