package com.qq.ads.comm.plugin.util;

/**
 * The SDK cipher (CipherUtil) under the names the ad parsing and bidding code use; a cipher
 * failure is an EncodeException.
 */
public class Encoder {

    public static class EncodeException extends Exception {
        public EncodeException(Throwable cause) {
            super(cause);
        }
    }

    public static byte[] decryptBytes(byte[] data) throws EncodeException {
        try {
            return CipherUtil.decryptBytes(data);
        } catch (CipherUtil.CryptoException e) {
            throw new EncodeException(e);
        }
    }

    /** Encrypts the text (BiddingReporter sends its values this way). */
    public static String decryptString(String text) throws EncodeException {
        try {
            return CipherUtil.encryptString(text);
        } catch (CipherUtil.CryptoException e) {
            throw new EncodeException(e);
        }
    }
}
