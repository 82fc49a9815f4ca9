package com.vivo.mobilead.model;

/**
 * The SDK's own settings the server may send; until it does, the defaults apply.
 */
public class SdkConfig {
    private boolean closeButtonEnabled = true;

    /** Whether native ads get the SDK's close button. */
    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }
}
