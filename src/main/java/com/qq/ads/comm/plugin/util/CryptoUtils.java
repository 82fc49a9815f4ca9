/*
 * Holds two key strings that are fixed when the class loads, and offers text and byte encrypt and
 * decrypt calls. Each call hands its work to gdtadv.getobjresult with its own index and casts the
 * returned object. defaultKey is built with String.format from two strings made by
 * decrypt_string.decrypt. configKey is read from the plugin store during static initialization, so
 * PluginManager and its store must be ready before this class is first touched.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class CryptoUtils {
    private static final String defaultKey = String.format(decrypt_string.decrypt(new int[]{8327, 198, 194, 212, 168, 162, 244, 168, 215, 204, 196, 212, 176, 215, 230, 227, 227, 238, 233, 224}), decrypt_string.decrypt(new int[]{26812, 249, 255, 254}));
    /**
     * Read only once, at class load, so a store value written later is not seen by this field.
     */
    private static final String configKey = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{28660, 151, 147, 157, 181, 145, 135, 191, 145, 141, 162, 145, 134}));

    static {
        TextUtils.isEmpty(configKey);
    }

    private static String loadKey() {
        // The indices 385 to 389 pick the delegated routine for each method; a result that is not
        // a String here raises ClassCastException at the cast.
        return (String) gdtadv.getobjresult(385, 1);
    }

    public static String encryptText(String str) {
        return (String) gdtadv.getobjresult(386, 1, str);
    }

    /**
     * The checked javax.crypto exceptions are only declared; the body itself just casts the
     * delegated result to byte[].
     */
    private static byte[] encryptBytes(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(387, 1, new Object[] { bArr });
    }

    public static String decryptText(String str) {
        return (String) gdtadv.getobjresult(388, 1, str);
    }

    private static byte[] decryptBytes(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(389, 1, new Object[] { bArr });
    }
}
