package com.branolia.impl;

import android.util.Base64;

/**
 * Reads consent answers out of the IAB TCF strings apps keep in their preferences: a vendor's
 * consent bit in a TC string, and a single '0'/'1' position in a bit string.
 */
public class FlagEvaluator {

    // Bits before the vendor consent section of a TCF v2 core string.
    private static final int VENDOR_SECTION_OFFSET = 213;

    /** Whether the TC string gives the vendor consent; null when the string cannot be read. */
    public static Boolean evaluateFlag(int vendorId, String tcString) {
        if (!isFlagSet(tcString) || vendorId < 1) return null;
        byte[] bits;
        try {
            String core = tcString.split("\\.")[0];
            bits = Base64.decode(core, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IllegalArgumentException e) {
            return null;
        }
        BitReader reader = new BitReader(bits);
        if (reader.read(0, 6) != 2) return null;
        int maxVendorId = reader.read(VENDOR_SECTION_OFFSET, 16);
        if (maxVendorId < 0) return null;
        if (vendorId > maxVendorId) return false;
        int isRange = reader.read(VENDOR_SECTION_OFFSET + 16, 1);
        if (isRange == 0) {
            int bit = reader.read(VENDOR_SECTION_OFFSET + 17 + vendorId - 1, 1);
            return bit < 0 ? null : bit == 1;
        }
        int entries = reader.read(VENDOR_SECTION_OFFSET + 17, 12);
        int at = VENDOR_SECTION_OFFSET + 29;
        for (int i = 0; i < entries; i++) {
            int isARange = reader.read(at, 1);
            int start = reader.read(at + 1, 16);
            int end = start;
            at += 17;
            if (isARange == 1) {
                end = reader.read(at, 16);
                at += 16;
            }
            if (start < 0 || end < 0) return null;
            if (vendorId >= start && vendorId <= end) return true;
        }
        return false;
    }

    /** The answer at a position of a '0'/'1' string; null past its end or for another character. */
    public static Boolean evaluateFlagAt(String bitString, int index) {
        if (bitString == null || index < 0 || index >= bitString.length()) return null;
        char c = bitString.charAt(index);
        if (c == '1') return true;
        if (c == '0') return false;
        return null;
    }

    public static boolean isFlagSet(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static final class BitReader {
        private final byte[] bytes;

        BitReader(byte[] bytes) {
            this.bytes = bytes;
        }

        /** The unsigned value of count bits from offset; -1 when they run past the data. */
        int read(int offset, int count) {
            if (offset + count > bytes.length * 8) return -1;
            int value = 0;
            for (int i = 0; i < count; i++) {
                int bit = offset + i;
                value = (value << 1) | ((bytes[bit >> 3] >> (7 - (bit & 7))) & 1);
            }
            return value;
        }
    }
}
