/*
 * Owns the secret key and hands out encryption and decryption for string data. The constructor
 * only builds the key generation spec. initialize must run, and find a SecretKey, before encrypt
 * or decrypt do any work; until then both return null. initialize creates the key in the key store
 * only when its alias is missing, so later runs reuse the stored key.
 */
package com.welsavel.ignite.encryption;

import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.Logger2;
import com.welsavel.ignite.encryption.generator.KeySpecGenerator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class EncryptionManager {
    /**
     * encryptor and decryptor stay null until initialize obtains a SecretKey, and encrypt and
     * decrypt use them only to check readiness.
     */
    public Encryptor encryptor;
    public Decryptor decryptor;

    public SecretKey secretKey;

    public final AlgorithmParameterSpec keySpec;

    public EncryptionManager() {
        secretKey = null;
        // The spec is built once here and is used only when initialize has to generate a new key.
        keySpec = new KeySpecGenerator().createKeySpec();
    }

    public Pair<String, String> encrypt(String data) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        // Returns a pair of Base64 IV and Base64 ciphertext, or null before a successful
        // initialize.
        return encryptor != null ? Encryptor.encrypt(secretKey, data) : null;
    }

    public String decrypt(String data, byte[] iv) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        // The iv must be the raw bytes of the IV that encrypt returned with this ciphertext,
        // decoded from Base64.
        return decryptor != null
                ? CipherUtils.decryptString(CipherUtils.createCipher(Cipher.DECRYPT_MODE, iv, secretKey), data)
                : null;
    }

    public void initialize() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        Logger2.log(decrypt_string.decrypt(new int[]{56805, 192, 150, 197, 223, 197, 140, 139, 140, 145}),
                new Object[]{decrypt_string.decrypt(new int[]{4709, 32, 11, 6, 23, 28, 21, 17, 12, 10, 11, 40, 4, 11, 4, 2, 0, 23})});

        final String keyStoreProvider = decrypt_string.decrypt(new int[]{50459, 90, 117, 127, 105, 116, 114, 127, 80, 126, 98, 72, 111, 116, 105, 126});
        final KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        // Loading with null needs no password or input stream, as the platform key store expects.
        keyStore.load(null);

        final String keyAlias = decrypt_string.decrypt(new int[]{63660, 200, 216, 212, 243, 197, 203, 194, 197, 216, 201, 243, 223, 201, 222, 218, 197, 207, 201, 243, 223, 216, 195, 222, 205, 203, 201});
        // Generating only when the alias is absent keeps the existing key, so data encrypted in
        // earlier runs can still be decrypted.
        if (!keyStore.containsAlias(keyAlias)) {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance(decrypt_string.decrypt(new int[]{54066, 115, 119, 97}), keyStoreProvider);
            keyGenerator.init(keySpec);
            // The generated key is kept by the key store provider itself, so the return value is
            // not needed and the key is read back through getKey below.
            keyGenerator.generateKey();
        }

        final Key key = keyStore.getKey(keyAlias, null);
        // If the entry is missing or is not a SecretKey, every field stays as it was and the
        // manager remains unusable.
        if (key instanceof SecretKey) {
            secretKey = (SecretKey) key;
            encryptor = new Encryptor();
            decryptor = new Decryptor();
        }
    }
}
