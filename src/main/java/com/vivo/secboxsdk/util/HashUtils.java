/*
 * Static helpers for hashing and emptiness checks. digestFile and digest feed bytes into a
 * MessageDigest and turn the result into upper-case hex through toHex. They return an encoded
 * fallback string when anything fails. getClassLoaderPath splits part of this class's loader
 * description into an array. Errors are logged through LogUtil2 rather than thrown.
 */
package com.vivo.secboxsdk.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * Returns null when there is no class loader or the marker is absent from its toString text.
     * Otherwise the text from the marker onward has a prefix and a pattern replaced, then is split
     * on an encoded separator.
     */
    public static String[] getClassLoaderPath() {
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String description = classLoader.toString();
        int index = description.indexOf(decrypt_string.decrypt(new int[]{31308, 34, 45, 56, 37, 58, 41, 0, 37, 46, 62, 45, 62, 53, 8, 37, 62, 41, 47, 56, 35, 62, 37, 41, 63}));
        if (index != -1) {
            String path = description.substring(index);
            String prefix = decrypt_string.decrypt(new int[]{47901, 115, 124, 105, 116, 107, 120, 81, 116, 127, 111, 124, 111, 100, 89, 116, 111, 120, 126, 105, 114, 111, 116, 120, 110, 32, 70});
            String replacement = decrypt_string.decrypt(new int[]{22281});
            // replace treats the prefix literally, while replaceAll and split treat their decoded
            // arguments as regular expressions.
            return path.replace(prefix, replacement).replaceAll(decrypt_string.decrypt(new int[]{63912, 245}), replacement)
                    .split(decrypt_string.decrypt(new int[]{64116, 88}));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Expects a non-null array; each byte becomes two characters of the result.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, e.g. byte -1 gives 255 and the
            // hex text ff, which becomes FF after toUpperCase.
            String hexString = Integer.toHexString(bytes[i] & 255);
            // A value below 16 gives one hex digit, so a decoded prefix is added first to keep
            // every byte the same width.
            if (hexString.length() == 1) {
                stringBuffer.append(decrypt_string.decrypt(new int[]{57280, 240}));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static String digestFile(File file) {
        FileInputStream fileInputStream = null;
        String messagePrefix = decrypt_string.decrypt(new int[]{20225, 68, 115, 115, 110, 115, 59, 33});
        String tag = decrypt_string.decrypt(new int[]{8991, 108, 122, 124, 125, 112, 103});
        // Directories and missing paths return the fallback string without opening anything.
        if (!file.isFile()) {
            return decrypt_string.decrypt(new int[]{22881});
        }
        // The file is streamed in 20480-byte chunks, so memory use does not grow with file size.
        byte[] buffer = new byte[20480];
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{32530, 65, 90, 83, 63, 32, 39, 36}));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the read count is fed in, since the last chunk usually fills the buffer
                // only partly.
                messageDigest.update(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name or a read error, is logged and yields
            // the fallback string.
            LogUtil2.logErrorWithThrowable(tag, messagePrefix + e.getMessage(), e);
            return decrypt_string.decrypt(new int[]{22881});
        } finally {
            // Closing runs on every path; a close failure is only logged and does not change the
            // returned value.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtil2.logErrorWithThrowable(tag, messagePrefix + e.getMessage(), e);
                }
            }
        }
        return toHex(messageDigest.digest());
    }

    public static String digest(byte[] bytes) {
        String tag = decrypt_string.decrypt(new int[]{13027, 144, 134, 128, 129, 140, 155});
        String messagePrefix = decrypt_string.decrypt(new int[]{25602, 71, 112, 112, 109, 112, 56, 34});
        String algorithm = decrypt_string.decrypt(new int[]{18557, 46, 53, 60, 80, 79, 72, 75});
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // Any exception here, for example from a null array, is caught below and leads to the
            // fallback string.
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil2.logErrorWithThrowable(tag, messagePrefix + e.getMessage(), e);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(tag, messagePrefix + e.getMessage(), e);
        }
        return decrypt_string.decrypt(new int[]{48906});
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
