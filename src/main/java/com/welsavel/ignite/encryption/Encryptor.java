/*
 * Encrypts a string under a given key, using a fresh 12-byte IV for each call, and returns both
 * the IV and the ciphertext in Base64 text.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class Encryptor {

    /**
     * Encrypts the data with a fresh random IV; returns the Base64 IV and the Base64 ciphertext.
     */
    public static Pair<String, String> encrypt(SecretKey key, String data) throws
            IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {

        // Each call draws new IV bytes, so encrypting the same data twice gives different
        // ciphertexts.
        final byte[] iv = new SecureRandom().generateSeed(12);
        final Cipher cipher = CipherUtils.createCipher(Cipher.ENCRYPT_MODE, iv, key);

        final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
        final CipherOutputStream cipherOutputStream = new CipherOutputStream(bytesOutputStream, cipher);
        final String dataSet = decrypt_string.decrypt(new int[]{33551, 90, 91, 73, 34, 55});
        // The plaintext is turned into bytes with a fixed charset before it is encrypted.
        cipherOutputStream.write(data.getBytes(dataSet));

        // Closing the cipher stream runs the cipher's final step, which writes the last output
        // bytes; reading the buffer before this would give incomplete ciphertext.
        cipherOutputStream.close();

        final byte[] cipherBytes = bytesOutputStream.toByteArray();
        bytesOutputStream.close();

        final String base64Message = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        // The IV goes in first, and EncryptedStorage keeps that order in its saved array.
        return new Pair<>(Base64.encodeToString(iv, Base64.DEFAULT), base64Message);
    }
}
