package com.tencent.turingfd.sdk.ams.au;

/**
 * Text helpers: hex encoding and a null-safe replace.
 */
public final class Chestnut {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Chestnut() {
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * Replaces every target in value; a null value stays null.
     */
    public static String substitute(String target, String replacement, String value) {
        if (value == null) {
            return null;
        }
        return value.replace(target, replacement);
    }
}
