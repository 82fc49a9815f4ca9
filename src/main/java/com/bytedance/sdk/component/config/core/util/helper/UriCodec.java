package com.bytedance.sdk.component.config.core.util.helper;

import android.net.Uri;

/**
 * Encodes values for a provider URI's query, and back.
 */
public final class UriCodec {

    private UriCodec() {
    }

    public static String encode(String value) {
        return value == null ? null : Uri.encode(value);
    }

    public static String decode(String value) {
        return value == null ? null : Uri.decode(value);
    }
}
