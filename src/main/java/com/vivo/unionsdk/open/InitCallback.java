package com.vivo.unionsdk.open;

/**
 * Passed through VivoConfigInfo to the client's initSdk; it declares no call of its own.
 */
public interface InitCallback {
}
