/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding, using the key string's UTF-8 bytes as
 * the raw key and Base64 text for the ciphertext. Both methods catch every exception, print it and
 * return a fixed fallback string instead of throwing.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static String transformation = "AES/ECB/PKCS5Padding";

    public static String encrypt(String message, String key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // The key string's UTF-8 bytes must number 16, 24 or 32, or init throws and the
            // fallback is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), decrypt_string.decrypt(new int[]{18767, 14, 10, 28}));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // Padding rounds up to whole 16-byte blocks: a 3-byte message gives 16 bytes, and a
            // 16-byte message gives 32.
            byte[] result = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
            return decrypt_string.decrypt(new int[]{4179});
        }
    }

    public static String decrypt(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), decrypt_string.decrypt(new int[]{15740, 61, 57, 47}));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(Base64.decode(message));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return decrypt_string.decrypt(new int[]{61170});
        }
    }
}
