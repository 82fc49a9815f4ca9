package com.google.android.gms.internal.firebase_auth_api;

/** Lower-case hex text of bytes. */
final class zzaaa {
    private static final char[] zza = "0123456789abcdef".toCharArray();

    private zzaaa() {
    }

    static String zza(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = zza[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = zza[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
