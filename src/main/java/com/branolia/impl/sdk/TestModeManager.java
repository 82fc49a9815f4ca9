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
}
