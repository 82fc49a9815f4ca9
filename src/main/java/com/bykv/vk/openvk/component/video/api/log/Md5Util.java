/*
 * Hashes strings with one shared MessageDigest and renders the result as uppercase hex. The digest
 * is built once, at class load, from an algorithm name produced by decrypt_string. It is null if
 * that algorithm is unavailable, and md5 then returns a fixed fallback string.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final MessageDigest digest = createDigest();

    private Md5Util() {}

    private static MessageDigest createDigest() {
        String algorithm = decrypt_string.decrypt(new int[]{});
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String md5(String data) {
        MessageDigest md = digest;
        if (md == null || TextUtils.isEmpty(data)) {
            return decrypt_string.decrypt(new int[]{});
        }
        String charset = decrypt_string.decrypt(new int[]{});
        // Charset.forName throws if the charset name isn't supported.
        byte[] bytes = data.getBytes(Charset.forName(charset));
        // MessageDigest isn't thread-safe, so calls on the shared instance are serialized;
        // digest() also resets it for the next call.
        synchronized (Md5Util.class) {
            return toHex(md.digest(bytes));
        }
    }

    public static String toHex(byte[] data) {
        // Null or empty input gives null, not an empty string.
        if (data == null || data.length == 0) {
            return null;
        }
        char[] chars = new char[data.length << 1];
        int pos = 0;
        for (byte b : data) {
            int nibble;

            // The mask keeps negative bytes in range: -1 masks to 0xF0, which shifts to index 15,
            // 'F'.
            nibble = (b & 0xF0) >> 4;
            char highHex = HEX_DIGITS[nibble];
            chars[pos++] = highHex;

            nibble = b & 15;
            char lowHex = HEX_DIGITS[nibble];
            chars[pos++] = lowHex;
        }
        return new String(chars);
    }
}
