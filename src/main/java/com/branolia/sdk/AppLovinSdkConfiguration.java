package com.branolia.sdk;

/**
 * What the SDK learned at start: the user's country and the consent geography. Both stay at
 * their unknown values until a start reply sets them.
 */
public class AppLovinSdkConfiguration {

    public enum ConsentFlowUserGeography {
        UNKNOWN,
        GDPR,
        OTHER
    }

    private volatile String countryCode = "";
    private volatile ConsentFlowUserGeography consentFlowUserGeography = ConsentFlowUserGeography.UNKNOWN;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode != null ? countryCode : "";
    }

    public ConsentFlowUserGeography getConsentFlowUserGeography() {
        return consentFlowUserGeography;
    }

    public void setConsentFlowUserGeography(ConsentFlowUserGeography geography) {
        this.consentFlowUserGeography = geography != null ? geography : ConsentFlowUserGeography.UNKNOWN;
    }
}
