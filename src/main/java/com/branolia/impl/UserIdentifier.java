package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

/**
 * The host's user id, as reports show it.
 */
public class UserIdentifier {
    private final SdkCore sdk;

    public UserIdentifier(SdkCore sdk) {
        this.sdk = sdk;
    }

    /** The host's user id, or null when none was set. */
    public String e() {
        return sdk.getUserIdentifier();
    }

    public static String get(SdkCore sdk) {
        return sdk.getUserIdentifier();
    }
}
