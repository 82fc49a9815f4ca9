package com.vivo.sdkplugin.pay;

/**
 * The listener SdkManager.sendPayCommand keeps for the command's answer.
 */
public interface RemoteStore extends OverlayHelper {
}
