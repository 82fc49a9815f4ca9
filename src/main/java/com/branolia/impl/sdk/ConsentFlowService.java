package com.branolia.impl.sdk;

/**
 * The consent state the start report shows: the outcome of the terms and privacy flow, or
 * whether it is enabled and not yet run.
 */
public class ConsentFlowService {

    private final SdkCore sdk;

    public ConsentFlowService(SdkCore sdk) {
        this.sdk = sdk;
    }

    public String getConsentStatus() {
        if (!sdk.getTermsFlowManager().isFlowEnabled()) return "disabled";
        return sdk.getTermsFlowManager().isLoaded() ? "running" : "enabled";
    }
}
