package com.tencent.mm.opensdk.utils;

import java.security.MessageDigest;

public final class b {

    // Lower-case hex MD5 of the bytes, or null when hashing fails.
    public static String c(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) {
                sb.append(Integer.toHexString((x & 0xFF) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
