/*
 * Computes message digests of files and strings and writes them as text through a 16-entry
 * character table, two characters per byte. fileDigest streams a file through MessageDigest in 16
 * KB chunks, while stringDigest digests a string's bytes in one call. Both build their output with
 * bytesToString.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
    /** 按半字节索引的字符表 */
    private static final String[] NIBBLE_CHARS =
            { decrypt_string.decrypt(new int[]{43459,243}), decrypt_string.decrypt(new int[]{8472,41}), decrypt_string.decrypt(new int[]{59068,142}),  decrypt_string.decrypt(new int[]{65226,249}),decrypt_string.decrypt(new int[]{16407,35}), decrypt_string.decrypt(new int[]{9374,171}), decrypt_string.decrypt(new int[]{16039,145}), decrypt_string.decrypt(new int[]{24815,216}),
                decrypt_string.decrypt(new int[]{32275,43}), decrypt_string.decrypt(new int[]{31213,212}), decrypt_string.decrypt(new int[]{31085,12}), decrypt_string.decrypt(new int[]{3521,163}),decrypt_string.decrypt(new int[]{2750,221}), decrypt_string.decrypt(new int[]{48843,175}), decrypt_string.decrypt(new int[]{1707,206}), decrypt_string.decrypt(new int[]{54388,18})};

    public static String fileDigest(File file) {
        // A null or missing file returns a fixed constant instead of null.
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{25279});
        }
        String str = null;
        FileInputStream fileInputStream = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{56923,22,31,110}));
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = fileInputStream.read(buffer);
                // Any read result that is not positive ends the loop and finishes the digest; an
                // empty file yields the digest of no input.
                if (read > 0) {
                    instance.update(buffer, 0, read);
                } else {
                    str = bytesToString(instance.digest());
                    break;
                }
            }
            try {
                fileInputStream.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {

            // Exceptions such as a missing algorithm or an I/O error close the stream and return
            // the same constant as a missing file.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            return decrypt_string.decrypt(new int[]{25279});
        } catch (Throwable t) {
            // Errors not caught above still close the stream and are then rethrown.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw t;
        }
        return str;
    }

    /**
     * 计算失败时返回原字符串
     */
    public static String stringDigest(String str) {
        MessageDigest instance;
        try {
            // new String(null) throws, and the outer catch turns that into a null return.
            str = new String(str);
            try {
                instance = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{22413,192,201,184}));
            } catch (Exception ignored) {
                // If the algorithm is unavailable, the input is returned unchanged.
                return str;
            }
        } catch (Exception ignored) {
            return null;
        }
        try {
            return bytesToString(instance.digest(str.getBytes(decrypt_string.decrypt(new int[]{24587,94,95,77,38,51}))));
        } catch (Exception ignored) {
            return str;
        }
    }

    public static String bytesToString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            stringBuffer.append(byteToString(b));
        }
        return stringBuffer.toString();
    }

    private static String byteToString(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255: -1 becomes 255, which
        // gives indexes 15 and 15, while 58 gives indexes 3 and 10.
        int i = b;
        if (i < 0) {
            i += 256;
        }
        int low = i % 16;
        return NIBBLE_CHARS[i / 16] + NIBBLE_CHARS[low];
    }
}
