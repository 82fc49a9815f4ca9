package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

/**
 * The host's user id, as reports show it.
 */
public class UserIdentifier {
    public static String get(SdkCore sdk) {
        return sdk.getUserIdentifier();
    }
}
