package com.bytedance.embedapplog.util;

import java.security.MessageDigest;

/**
 * Signs request bytes: the SHA-256 digest of the first len bytes; null when the input is empty or
 * len is out of range.
 */
public class TTEncryptUtils {

    public static byte[] a(byte[] data, int len) {
        if (data == null || len <= 0 || len > data.length) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data, 0, len);
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
