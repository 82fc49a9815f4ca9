/*
 * Symmetric encryption helpers built on javax.crypto. encryptAes and decryptAes run a cipher with
 * an explicit IV and carry the ciphertext as Android Base64 text, while the deprecated
 * decryptLegacy runs without an IV and resolves its transformation name once through xorString,
 * which in turn uses xorBytes. Failures inside the try blocks are logged or printed and turn into
 * a null result.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {


    /**
     * Cached transformation name for decryptLegacy, filled by the first call that finds it empty
     * and reused afterwards; there is no synchronization, so concurrent first calls may each
     * compute the same value.
     */
    private static String transformName;
    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param iv      初始向量
     * @param key     加密密码
     * @return Base64 编码的密文，失败时为 null
     */
    public static String encryptAes(String content, String iv, String key) {
        // The key spec is built outside the try, so a null or empty key throws to the caller
        // instead of returning null. Key bytes use the platform default charset, and a length the
        // algorithm rejects makes init below fail, giving null.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), decrypt_string.decrypt(new int[]{33520, 177, 181, 163}));
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{26615, 182, 178, 164, 216, 180, 181, 180, 216, 167, 188, 180, 164, 194, 167, 150, 147, 147, 158, 153, 144}));
            // An IV length the cipher rejects makes init throw, which is logged and turned into
            // null.
            IvParameterSpec params = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, params);
        } catch (Throwable e) {
            Logger2.e(e.getMessage());
            return null;
        }
        byte[] encryptedData = null;
        try {
            encryptedData = cipher.doFinal(content.getBytes(decrypt_string.decrypt(new int[]{39278, 27, 26, 8, 67, 86})));
            // Base64.DEFAULT breaks long output into lines and ends it with a newline; decryptAes
            // decodes with the same flag, which accepts them.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Throwable e) {
            Logger2.e(e.getMessage());
        }
        return null;
    }


    /**
     * 解密
     *
     * @param content 待解密内容
     * @param iv      初始向量
     * @param key     解密的密钥
     * @return 解密后的明文，失败时为 null
     */
    public static String decryptAes(String content, String iv, String key) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] decodedBytes = null;
        SecretKeySpec secKey = null;
        byte[] keyBytes = null;

        try {
            // Malformed Base64 throws IllegalArgumentException here, which is logged and yields
            // null.
            decodedBytes = Base64.decode(content, Base64.DEFAULT);
            keyBytes = key.getBytes();
        } catch (Throwable e) {
            Logger2.e(e.getMessage());
            return null;
        }

        try {
            secKey = new SecretKeySpec(keyBytes, decrypt_string.decrypt(new int[]{50713, 88, 92, 74}));
        } catch (Throwable e) {
            Logger2.e(e.getMessage());
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{53903, 206, 202, 220, 160, 204, 205, 204, 160, 223, 196, 204, 220, 186, 223, 238, 235, 235, 230, 225, 232}));
            byte[] ivb = iv.getBytes();
            IvParameterSpec params = new IvParameterSpec(ivb);
            cipher.init(Cipher.DECRYPT_MODE, secKey, params);
            byte[] result = cipher.doFinal(decodedBytes);
            // The plaintext bytes become a String in the platform default charset.
            return new String(result);
        } catch (Throwable e) {
            Logger2.e(e.getMessage());
        }
        return null;
    }


    @Deprecated
    public static String decryptLegacy(String content, String key) {
        if (TextUtils.isEmpty(content))
            return null;
        byte[] decodedBytes = null;
        SecretKeySpec secKey = null;


        try {
            decodedBytes = Base64.decode(content, Base64.DEFAULT);
            secKey = new SecretKeySpec(key.getBytes(), decrypt_string.decrypt(new int[]{5051, 250, 254, 232}));
            if (TextUtils.isEmpty(transformName)) {
                String name = decrypt_string.decrypt(new int[]{35189, 52, 48, 38, 90, 54, 55, 54, 90, 37, 62, 54, 38, 64, 37, 20, 17, 17, 28, 27, 18});
                transformName = xorString(name);
            }
            Cipher cipher = Cipher.getInstance(transformName);
            // No IV is passed here, unlike in decryptAes.
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            byte[] result = cipher.doFinal(decodedBytes);
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flips bits only in the bytes at indices 4, 5 and 6 of s and leaves the others as they are. s
     * needs at least seven characters, because a shorter mask array makes the assignments below
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String xorString(String s) {
        // 掩码仅在下标 4、5、6 处非零
        int[] words = new int[s.length()];
        words[4] = 6;
        words[5] = 1;
        words[6] = 1;
        // Example: a byte 0x61 at index 4 becomes 0x61 ^ 6 = 0x67, while the bytes at 5 and 6 have
        // their lowest bit toggled.
        return new String(xorBytes(s.getBytes(), words));
    }

    /**
     * XORs each byte with the mask entry at i modulo the mask length, so a short mask repeats.
     * Null or empty bytes, or a null or empty mask, return the bytes argument itself rather than a
     * copy.
     */
    public static byte[] xorBytes(byte[] bytes, int[] words) {
        if (bytes == null || bytes.length == 0 || words == null || words.length == 0) {
            return bytes;
        }
        byte[] encrypted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Only the low eight bits of each int take effect after the byte cast, so a mask entry
            // of 0x106 acts like 6.
            encrypted[i] = (byte) (bytes[i] ^ words[i % words.length]);
        }
        return encrypted;
    }
}
