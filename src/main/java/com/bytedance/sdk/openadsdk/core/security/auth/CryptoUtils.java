/*
 * Wraps three javax.crypto operations: a keyed MAC, public-key encryption and a symmetric cipher
 * with a shared static IV. Each operation turns failure into a fallback return value instead of an
 * exception. Algorithm and transformation names come from decrypt_string.decrypt at call time, and
 * MAC or ciphertext bytes are turned into text by HashUtils.encode.
 */
package com.bytedance.sdk.openadsdk.core.security.auth;

import android.util.Base64;

import com.bytedance.sdk.component.utils.HashUtils;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Built once at class load and reused by every aesCrypt call in both directions, so data
     * encrypted here only decrypts with these same bytes.
     */
    private static final byte[] iv = decrypt_string.decrypt(new int[]{47549, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141, 141}).getBytes();

    /**
     * Returns HashUtils.encode of the MAC over data's UTF-8 bytes, keyed by hmacKey's UTF-8 bytes,
     * or null if the algorithm is unavailable or the key is rejected. Only those two checked
     * exceptions are caught, so a null data or hmacKey throws NullPointerException to the caller.
     */
    public static String hmacSha256(String data, String hmacKey) {
        String hmacAlg = decrypt_string.decrypt(new int[]{39838, 214, 243, 255, 253, 205, 214, 223, 175});
        try {
            byte[] bytes = hmacKey.getBytes(StandardCharsets.UTF_8);
            // The same name is passed to the key spec and to Mac.getInstance, so mac.init accepts
            // this key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, hmacAlg);
            Mac mac = Mac.getInstance(hmacAlg);
            mac.init(secretKeySpec);
            byte[] result = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return HashUtils.encode(result);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * encodedKey is Base64 text of an X.509 public key, which is rebuilt through KeyFactory and
     * used for one doFinal over all of data. Any exception returns null, including a malformed key
     * or data longer than the key allows.
     */
    public static String rsaEncrypt(byte[] data, String encodedKey) {
        try {
            byte[] b1 = Base64.decode(encodedKey, Base64.DEFAULT);
            RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance(decrypt_string.decrypt(new int[]{49504, 50, 51, 33})).generatePublic(new X509EncodedKeySpec(b1));
            String str = decrypt_string.decrypt(new int[]{53396, 198, 199, 213, 187, 209, 215, 214, 187, 196, 223, 215, 199, 165, 196, 213, 208, 208, 221, 218, 211});
            Cipher cipher = Cipher.getInstance(str);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return HashUtils.encode(cipher.doFinal(data));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The key is decryptKey's bytes in the platform default charset. Encrypting returns
     * HashUtils.encode of the ciphertext, and decrypting returns the plaintext bytes as a String.
     * A key-spec failure and a cipher failure return the same fixed fallback string, so callers
     * cannot tell the two apart.
     */
    public static String aesCrypt(boolean encrypt, byte[] data, String decryptKey) {
        byte[] keyBytes = decryptKey.getBytes();
        SecretKeySpec k;
        try {
            k = new SecretKeySpec(keyBytes, decrypt_string.decrypt(new int[]{1315, 98, 102, 112}));
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{42599});
        }
        try {
            String transformation = decrypt_string.decrypt(new int[]{19202, 67, 71, 81, 45, 65, 64, 65, 45, 82, 73, 65, 81, 55, 82, 99, 102, 102, 107, 108, 101});
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            // Only the mode differs between directions; key, transformation and iv are shared so
            // that a round trip restores the input.
            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, k, ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, k, ivParameterSpec);
            }
            byte[] bytes = cipher.doFinal(data);
            // Ciphertext is binary, so it is encoded to text, while decrypted bytes are read back
            // with the default charset.
            if (encrypt) {
                return HashUtils.encode(bytes);
            }
            return new String(bytes);
        } catch (Exception e) {
        }
        return decrypt_string.decrypt(new int[]{42599});
    }
}
