package com.bytedance.sdk.component.panglearmor;

/**
 * The armor cipher of the settings and ad channel. It runs in the armor native library; this
 * app ships no such library, so isAvailable is false and callers send and read plain data.
 * encrypt / decrypt give null when the cipher is unavailable.
 */
public class ArmorCrypto {
    private static final ArmorCrypto INSTANCE = new ArmorCrypto();

    public static ArmorCrypto getInstance() {
        return INSTANCE;
    }

    public static boolean isAvailable() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }

    public byte[] decrypt(byte[] data) {
        return null;
    }

    public String decryptString(String data) {
        return null;
    }
}
