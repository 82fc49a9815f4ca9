/*
 * Hashes a string with a digest algorithm chosen by name and returns the result as lowercase hex.
 * md5() and sha() differ only in the decoded algorithm name they pass to encrypt(). encrypt()
 * encodes the text with a decoded charset name, digests it, and hands the bytes to hex().
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {
    /**
     * MD5 加密
     *
     * @param text 要加密的文本
     * @return md5值
     */
    public static String md5(String text) {
        return encrypt(text, decrypt_string.decrypt(new int[]{22059, 70, 79, 30}));
    }

    /**
     * SHA 加密
     *
     * @param text 要加密的文本
     * @return sha值
     */
    public static String sha(String text) {
        return encrypt(text, decrypt_string.decrypt(new int[]{2938, 9, 18, 27}));
    }

    /**
     * Returns null for null or blank input, and for any failure such as an unknown algorithm or
     * charset. A blank algorithm name falls back to a decoded default.
     */
    private static String encrypt(String s, String type) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        if (type == null || type.trim().length() == 0) {
            type = decrypt_string.decrypt(new int[]{21838, 3, 10, 123});
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            digest.reset();
            String charsetName = decrypt_string.decrypt(new int[]{28681, 92, 93, 79, 36, 49});
            digest.update(s.getBytes(Charset.forName(charsetName)));
            byte[] bytes = digest.digest();
            return hex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking and then setting bit 8 forces a three-digit hex string whose first digit is
            // dropped. Byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 gives 0x1FF, then "ff".
            int c = bytes[i] & 0xFF;
            c |= 0x100;
            String hexString = Integer.toHexString(c);
            sb.append(hexString.substring(1, 3));
        }
        return sb.toString();
    }


}
