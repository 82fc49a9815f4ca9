package com.bytedance.sdk.component.pglcrypt;

import android.util.Pair;

/**
 * The native cipher: answers {status, text}, status 0 when the text was encrypted.
 */
public final class PglCryptUtils {
    private static final PglCryptUtils INSTANCE = new PglCryptUtils();

    private PglCryptUtils() {
    }

    public static PglCryptUtils getInstance() {
        return INSTANCE;
    }

    public Pair<Integer, String> cypher4EncryptWithNoWrapBase64(String content) {
        return encrypt(content);
    }

    private static native Pair<Integer, String> encrypt(String content);
}
