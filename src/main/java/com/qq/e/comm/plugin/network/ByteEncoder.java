package com.qq.e.comm.plugin.network;

import com.qq.ads.comm.plugin.util.CipherUtil;

/** Encrypts request bytes with the SDK cipher (CipherUtil); a cipher failure is an EncodeException. */
public class ByteEncoder {

    public static class EncodeException extends Exception {
        public EncodeException(Throwable cause) {
            super(cause);
        }
    }

    public static byte[] encode(byte[] data) throws EncodeException {
        try {
            return CipherUtil.encryptBytes(data);
        } catch (CipherUtil.CryptoException e) {
            throw new EncodeException(e);
        }
    }
}
