package com.vivo.sdkplugin.pay;

/**
 * An OverlayHelper of the pay flow.
 */
public interface PayFlowHelper extends OverlayHelper {
}
