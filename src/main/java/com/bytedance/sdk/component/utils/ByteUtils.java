package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;

/**
 * Reads the leading bytes of an image as text to tell its format.
 */
public class ByteUtils {

    private static final int HEADER_LENGTH = 12;

    public static int headerLength() {
        return HEADER_LENGTH;
    }

    public static String decodeString(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, StandardCharsets.US_ASCII);
    }
}
