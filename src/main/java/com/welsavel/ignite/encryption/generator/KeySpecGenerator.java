/*
 * Builds the key generation parameters that EncryptionManager uses when it has to create its key
 * in the platform key store.
 */
package com.welsavel.ignite.encryption.generator;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.Logger2;

import java.security.spec.AlgorithmParameterSpec;

public final class KeySpecGenerator {
    public AlgorithmParameterSpec createKeySpec() {
        Logger2.log(decrypt_string.decrypt(new int[]{52395, 142, 216, 139, 145, 139, 200, 217, 206, 202, 223, 206, 139, 216, 219, 206, 200, 216}),
                new Object[]{decrypt_string.decrypt(new int[]{43733, 158, 176, 172, 146, 176, 187, 176, 167, 180, 161, 186, 167, 134, 165, 176, 182, 150, 167, 176, 180, 161, 186, 167})});

        // The key is limited to encryption and decryption, with one block mode and one padding
        // setting.
        return new KeyGenParameterSpec.Builder(decrypt_string.decrypt(new int[]{23561, 109, 125, 113, 86, 96, 110, 103, 96, 125, 108, 86, 122, 108, 123, 127, 96, 106, 108, 86, 122, 125, 102, 123, 104, 110, 108}),
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(decrypt_string.decrypt(new int[]{582, 1, 5, 11}))
                .setEncryptionPaddings(decrypt_string.decrypt(new int[]{35094, 88, 121, 70, 119, 114, 114, 127, 120, 113}))
                .setRandomizedEncryptionRequired(false)
                .build();
    }
}
