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

    /** The network ids picked in the debugger; null while nothing is picked. */
    public java.util.List getSelectedOption() {
        return sdk.getTestModeManager().getSelectedNetworks();
    }

    /** On while the terms and privacy flow is: then only the networks the server lists start. */
    public boolean isEnabled() {
        return sdk.getTermsFlowManager().isFlowEnabled();
    }

    /** Shows the terms and privacy flow on the current screen; the outcome is only logged. */
    public void start() {
        sdk.getTermsFlowManager().showConsentFlow(sdk.getCurrentActivity(), result ->
                sdk.getLogger().logDebugMessage("ConsentFlowService", "Flow finished: " + (result.isCancelled() ? "cancelled" : "done")));
    }

    /** Test mode with picked networks: fetches then ask for those networks' test ads. */
    public boolean isActive() {
        return sdk.getTestModeManager().isEnabled();
    }

    /** The picked network ids; null while none are picked. */
    public java.util.List getNetworkIds() {
        return getSelectedOption();
    }

    /** Fetches are filtered to the picked networks whenever some are picked. */
    public boolean isFilterEnabled() {
        java.util.List selected = getSelectedOption();
        return selected != null && !selected.isEmpty();
    }
}
