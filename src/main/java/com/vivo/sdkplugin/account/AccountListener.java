package com.vivo.sdkplugin.account;

/**
 * Type of a SdkManager field that nothing in this build sets; it declares no call.
 */
public interface AccountListener {
}
