package com.vivo.mobilead.util;

import java.security.MessageDigest;

/**
 * Hashes used as cache keys.
 */
public class StringHashUtil {

    /** Lower-case hex MD5 of the text; a null text gives an empty one. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** A fresh id that ties together the reports of one download. */
    public static String createTraceId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** A fresh request id. */
    public static String generateId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** A fresh token tying a loader's reports together. */
    public static String generateToken() {
        return hash(generateId() + System.nanoTime());
    }
}
