package com.valtevio.rhsdk.permission;

/**
 * Told when the user agrees to the privacy policy and the permissions.
 */
public interface IProtocolListener {
    void onAgreed();
}
