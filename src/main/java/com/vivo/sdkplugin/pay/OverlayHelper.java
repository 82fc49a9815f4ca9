package com.vivo.sdkplugin.pay;

/**
 * Told the result state of a request the pay flow sent to the service app
 * (SdkManager.onOverlayStateChanged).
 */
public interface OverlayHelper {
    void notifyState(int state);
}
