/*
 * Holds per-thread Cipher objects for encryption and decryption, built lazily from a
 * transformation string and key bytes, next to string and byte-array encrypt and decrypt entry
 * points. Each method forwards to gdtadv.getobjresult or getVresult with its own numeric index and
 * casts the result, so its behaviour depends on that dispatcher.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import yaq.gdtadv;

public class CipherUtil {
    /**
     * Private checked exception declared by the native byte-array helpers; the public methods
     * declare CryptoException instead.
     */
    private static class CipherException extends Exception{
        public CipherException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Checked exception declared by all four public encrypt and decrypt methods.
     */
    public static class CryptoException extends Exception
    {
        public CryptoException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    private static  final int DEFAULT_MODE = 0;
    static{
        PluginManager.getInstance().getStore().getInt7(decrypt_string.decrypt(new int[]{62899,192,195,210}), DEFAULT_MODE);
    }
    private static final byte[] seedBytes = new byte[]{91, -62};
    /**
     * ThreadLocal gives each thread its own Cipher, because one Cipher instance must not be shared
     * by threads at once. initialValue runs on a thread's first get(), after class setup has
     * assigned transformation below.
     */
    private static final ThreadLocal<Cipher> encryptCipher = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                Cipher ret = Cipher.getInstance(transformation);
                byte[] keyValue = getKeyBytes();
                String keyAlgorithm = decrypt_string.decrypt(new int[]{43697,240,244,226});
                ret.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyValue, keyAlgorithm));
                return ret;
            } catch (Exception e) {
                // The error is logged as an encryption failure with mode 1 and the thread's value
                // becomes null; ThreadLocal keeps that null, so later get() calls on the same
                // thread return null without retrying.
                logCipherError(true, 1, e);
                return null;
            }
        }
    };
    /**
     * Same setup as encryptCipher but in DECRYPT_MODE, and it logs failures with isEncrypt set to
     * false.
     */
    private static class DecryptCipherHolder extends ThreadLocal<Cipher> {
        @Override
        protected Cipher initialValue() {
            try {
                Cipher ret = Cipher.getInstance(transformation);
                byte[] keyValue = getKeyBytes();
                String keyAlgorithm = decrypt_string.decrypt(new int[]{46386,115,119,97});
                ret.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyValue, keyAlgorithm));
                return ret;
            } catch (Exception e) {
                logCipherError(false, 1, e);
                return null;
            }
        }
    }
    private static final ThreadLocal<Cipher> decryptCipher = new DecryptCipherHolder();
    /**
     * The format string and its single argument both come from decrypt_string; the result is
     * computed once at class load.
     */
    public static final String transformation = String.format(decrypt_string.decrypt(new int[]{45099,106,110,120,4,14,88,4,123,96,104,120,28,123,74,79,79,66,69,76}),(decrypt_string.decrypt(new int[]{53152,229,227,226})));
    /**
     * Decoded from Base64 once, when the class loads.
     */
    public static final byte[] keyBytes = Base64.decode(decrypt_string.decrypt(new int[]{22536,60,69,59,88,120,93,75,60,94,125,57,125,69,120,35,81,56,69,112,108,35,126,110,107,62,126,60,111,111,66,73,65,70,110,111,92,100,64,63,60,120,97,123,53}), Base64.DEFAULT);

    // the method bodies below are dispatched through gdtadv
    public static String decryptString(String encryptedOrigin) throws CryptoException {
        return (String) gdtadv.getobjresult(398, 1, encryptedOrigin);
    }

    private static byte[] decryptBytesNative(byte[] cipherTextBytes) throws CipherException {
        return (byte[]) gdtadv.getobjresult(401, 1, new Object[]{cipherTextBytes});
    }

    public static String encryptString(String origin) throws CryptoException {
        return (String) gdtadv.getobjresult(402, 1, origin);
    }

    private static void logCipherError(final boolean isEncrypt, int mode, Exception e) {
        gdtadv.getVresult(403, 1, isEncrypt, mode, e);
    }

    private static byte[] getKeyBytes() {
        return (byte[]) gdtadv.getobjresult(404, 1);
    }

    private static byte[] encryptBytesNative(byte[] plainTextBytes) throws CipherException {
        return (byte[]) gdtadv.getobjresult(405, 1, new Object[]{plainTextBytes});
    }

    public static byte[] encryptBytes(byte[] origin) throws CryptoException
    {
        return (byte[]) gdtadv.getobjresult(406, 1, new Object[]{origin});
    }

    public static byte[] decryptBytes(byte[] encrypted) throws CryptoException
    {
        return (byte[]) gdtadv.getobjresult(407, 1, new Object[]{encrypted});
    }

    private static byte[] encryptBytesFallback(byte[] origin)
    {
        return (byte[]) gdtadv.getobjresult(408, 1, new Object[]{origin});
    }

    private static byte[] decryptBytesFallback(byte[] cipherTextBytes)
    {
        return (byte[]) gdtadv.getobjresult(409, 1, new Object[]{cipherTextBytes});
    }
}
