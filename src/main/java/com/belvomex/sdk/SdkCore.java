package com.belvomex.sdk;

import com.belvomex.sdk.ces.NativeBridge;

/**
 * The SDK's registration state: 200 once the server has answered, with the device id it gave.
 */
public final class SdkCore {
    public static volatile int state;
    public static volatile String deviceId;

    private SdkCore() {
    }

    /**
     * Hands the server's answer to the native library, as action 222's answer goes to 223: the
     * answer of action 301 goes to 302, which gives back 0 or the device id.
     */
    public static Object decodeBlob(byte[] bytes) {
        return NativeBridge.meta(302, null, bytes);
    }
}
