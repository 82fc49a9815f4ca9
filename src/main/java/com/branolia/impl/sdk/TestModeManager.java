package com.branolia.impl.sdk;

/**
 * The SDK's test mode, as the mediation debugger turns it on and reads it.
 */
public class TestModeManager {
    private final SdkCore sdk;

    public TestModeManager(SdkCore sdk) {
        this.sdk = sdk;
    }

    public boolean isEnabled() {
        return sdk.isTestMode();
    }

    public void enable() {
        sdk.startTestMode();
    }

    private volatile java.util.List selectedNetworks;

    /** The networks test mode is limited to (as their names); null when it serves them all. */
    public java.util.List getSelectedNetworks() {
        return selectedNetworks;
    }

    public void setSelectedNetworks(java.util.List networks) {
        selectedNetworks = networks;
    }
}
