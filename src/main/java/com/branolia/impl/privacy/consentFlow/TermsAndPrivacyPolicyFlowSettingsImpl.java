package com.branolia.impl.privacy.consentFlow;

import android.net.Uri;

import com.branolia.sdk.AppLovinSdkConfiguration;

/**
 * The terms and privacy policy flow settings read from the app: whether the flow is on, whether it
 * only shows in GDPR regions, a debug geography and the two policy links.
 */
public class TermsAndPrivacyPolicyFlowSettingsImpl {

    private boolean enabled;
    private boolean showTermsAndPrivacyPolicyAlertInGdpr;
    private AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography;
    private Uri termsOfServiceUri;
    private Uri privacyPolicyUri;

    public TermsAndPrivacyPolicyFlowSettingsImpl(boolean enabled, boolean showTermsAndPrivacyPolicyAlertInGdpr,
            AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography, Uri termsOfServiceUri, Uri privacyPolicyUri) {
        this.enabled = enabled;
        this.showTermsAndPrivacyPolicyAlertInGdpr = showTermsAndPrivacyPolicyAlertInGdpr;
        this.debugUserGeography = debugUserGeography;
        this.termsOfServiceUri = termsOfServiceUri;
        this.privacyPolicyUri = privacyPolicyUri;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean shouldShowTermsAndPrivacyPolicyAlertInGdpr() {
        return showTermsAndPrivacyPolicyAlertInGdpr;
    }

    public AppLovinSdkConfiguration.ConsentFlowUserGeography getDebugUserGeography() {
        return debugUserGeography;
    }

    public void setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography geography) {
        this.debugUserGeography = geography;
    }

    public Uri getTermsOfServiceUri() {
        return termsOfServiceUri;
    }

    public void setTermsOfServiceUri(Uri uri) {
        this.termsOfServiceUri = uri;
    }

    public Uri getPrivacyPolicyUri() {
        return privacyPolicyUri;
    }

    public void setPrivacyPolicyUri(Uri uri) {
        this.privacyPolicyUri = uri;
    }
}
