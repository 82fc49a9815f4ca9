/*
 * Makes random tokens from one shared SecureRandom.
 */
package com.google.android.gms.internal.auth_api;

import android.util.Base64;

import java.security.SecureRandom;

public final class zbbj {
    private static final SecureRandom zba = new SecureRandom();

    public static String zba() {
        byte[] bytes = new byte[16];
        zba.nextBytes(bytes);
        // Flags 11 mean URL-safe, unwrapped and unpadded, so 16 bytes give 22 characters.
        return Base64.encodeToString(bytes, 11);
    }
}
