package com.google.android.gms.internal.auth;

/**
 * Turns one UTF-8 sequence (its lead byte first) into chars, refusing bad continuation bytes,
 * overlong forms, surrogates and code points above U+10FFFF.
 */
final class zzhj {
    private zzhj() {
    }

    static boolean zzd(byte b) {
        return b >= 0;
    }

    /**
     * A continuation byte is 0x80..0xBF, that is -128..-65 as a signed byte.
     */
    private static boolean zze(byte b) {
        return b > (byte) 0xBF;
    }

    static void zzc(byte lead, byte second, char[] out, int position) throws zzfa {
        if (lead < (byte) 0xC2 || zze(second)) {
            throw zzfa.zzb();
        }
        out[position] = (char) ((lead & 0x1F) << 6 | second & 0x3F);
    }

    static void zzb(byte lead, byte second, byte third, char[] out, int position) throws zzfa {
        if (zze(second) || (lead == (byte) 0xE0 && second < (byte) 0xA0)
                || (lead == (byte) 0xED && second >= (byte) 0xA0) || zze(third)) {
            throw zzfa.zzb();
        }
        out[position] = (char) ((lead & 0x0F) << 12 | (second & 0x3F) << 6 | third & 0x3F);
    }

    static void zza(byte lead, byte second, byte third, byte fourth, char[] out, int position) throws zzfa {
        // Leads above F4, F0 with a second byte below 0x90 and F4 with one of 0x90 or more are out
        // of U+10000..U+10FFFF.
        if (zze(second) || ((lead << 28) + (second - (byte) 0x90)) >> 30 != 0 || zze(third) || zze(fourth)) {
            throw zzfa.zzb();
        }
        int codePoint = (lead & 0x07) << 18 | (second & 0x3F) << 12 | (third & 0x3F) << 6 | fourth & 0x3F;
        out[position] = Character.highSurrogate(codePoint);
        out[position + 1] = Character.lowSurrogate(codePoint);
    }
}
