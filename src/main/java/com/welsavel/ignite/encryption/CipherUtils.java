/*
 * Holds the cipher helpers shared by the encryption classes. createCipher builds a cipher for
 * encrypting or decrypting from a caller-given IV and key. decryptString reverses what Encryptor
 * produces: it Base64-decodes the ciphertext, runs it through the cipher and decodes the plaintext
 * bytes with a fixed charset.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class CipherUtils {
    /**
     * The cipher must already be initialized for decryption with the IV used at encryption time,
     * as createCipher does when given DECRYPT_MODE.
     */
    public static String decryptString(Cipher cipher, String encodedData) throws IOException {
        byte[] decodedData = Base64.decode(encodedData, Base64.DEFAULT);

        CipherInputStream inputStream = new CipherInputStream(new ByteArrayInputStream(decodedData), cipher);

        // The output size is not known in advance, so bytes are collected one at a time into a
        // growable list and then copied into an exact-size array.
        List<Byte> values = new ArrayList<>();
        int nextByte;
        // read returns -1 only once the cipher stream is exhausted, so the loop also consumes the
        // final block the cipher releases at the end.
        while ((nextByte = inputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < values.size(); i++) {
            bytes[i] = values.get(i);
        }

        return new String(bytes, decrypt_string.decrypt(new int[]{42271, 74, 75, 89, 50, 39}));
    }

    public static Cipher createCipher(int mode, byte[] iv, SecretKey key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{50656, 161, 165, 179, 207, 167, 163, 173, 207, 174, 143, 176, 129, 132, 132, 137, 142, 135}));
        // The 128 is the authentication tag length in bits, and the IV comes from the caller;
        // encryption and decryption must pass the same IV for the ciphertext to decrypt.
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(mode, key, spec);
        return cipher;
    }
}
