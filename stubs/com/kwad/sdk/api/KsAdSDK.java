// Stand-in for the outside Kuaishou ad SDK's entry class com.kwad.sdk.api.KsAdSDK (not shipped in
// this tree). Only the member the app calls: the linked SDK's version string.
package com.kwad.sdk.api;

public final class KsAdSDK {

    /** Version this stand-in reports as the linked SDK. */
    public static final String SDK_VERSION = "0.0.0-stub";

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
