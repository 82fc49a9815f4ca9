/*
 * String helpers: random lowercase text, request ids made from the current time plus a random
 * number, and a reversible hex encoding. The encoding inverts every bit of each byte before
 * writing it as hex, and decodeHexInverted parses the hex and inverts again. Null, empty and blank
 * checks are included, where blank means empty after trimming.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Locale;
import java.util.Random;

public final class StringUtil {
    private static String randomLetters(int length) {
        char[] letters = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) yields 0 to 25, so each char falls in 'a' to 'z'; a negative length
            // throws NegativeArraySizeException.
            letters[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(letters);
    }

    public static String generateRequestId() {
        // The timestamp is in milliseconds and the random part is in 0 to 99999. Locale.CHINA
        // fixes number formatting whatever the device locale is.
        return String.format(Locale.CHINA, decrypt_string.decrypt(new int[]{38388, 209, 144, 217, 209, 196, 193, 144}), new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000))});
    }

    private static String encodeHexInverted(String data) {
        // getBytes and decodeHexInverted's new String both use the platform default charset, so a
        // round trip needs the same default.
        byte[] inverted = invertBytes(data.getBytes());
        int i;
        StringBuilder stringBuilder = new StringBuilder(inverted.length << 1);
        for (byte b : inverted) {
            // Convert the signed byte to its unsigned value
            for (i = b; i < 0; i += 256) {
            }
            // Values below 16 get a padding prefix, so each byte gives exactly two hex characters,
            // which is what hexToBytes expects.
            if (i < 16) {
                stringBuilder.append(decrypt_string.decrypt(new int[]{29629, 141}));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Bitwise ~ maps, for example, 0x41 to 0xBE (-66 as a byte); applying it twice
            // restores the input.
            inverted[i] = (byte) (~bytes[i]);
        }
        return inverted;
    }

    private static String toHexString(byte[] bytes) {
        int i;
        StringBuilder stringBuilder = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            // Convert the signed byte to its unsigned value
            for (i = b; i < 0; i += 256) {
            }
            if (i < 16) {
                stringBuilder.append(decrypt_string.decrypt(new int[]{39746, 114}));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = hex.getBytes();
        int length = bytes.length;
        // An odd-length input makes the last two-char read run past the end, and non-hex
        // characters make parseInt throw NumberFormatException.
        byte[] decoded = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            // For example, "be" parses to 190, and the byte cast keeps the low 8 bits, giving -66.
            decoded[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return decoded;
    }

    public static String decodeHexInverted(String str) {
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String nullToEmpty(String str) {
        return str == null ? decrypt_string.decrypt(new int[]{36002}) : str;
    }

    private static String trimOrNull(String str) {
        return str == null ? null : str.trim();
    }

    private static boolean isBlank(String str) {
        // A null input stays null through trimOrNull, so null, empty and whitespace-only strings
        // all count as blank.
        return isEmpty(trimOrNull(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String str, String str2) {
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        return TextUtils.equals(str, str2);
    }
}
