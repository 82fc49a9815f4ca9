package com.google.android.gms.internal.auth;

import java.util.Arrays;

/**
 * The value message of one auth flag (zzhv.zzf), parsed from its wire form by zzk. None of its
 * fields is named in this tree, so a parse checks the wire format and keeps every field as an
 * unknown field (zzc), as a lite message does with fields it does not declare.
 */
public final class zzhr implements zzfx {
    static final zzhr zzb = new zzhr(new byte[0]);

    private final byte[] zzc;

    private zzhr(byte[] unknownFields) {
        this.zzc = unknownFields;
    }

    public static zzhr zzk(byte[] data) throws zzfa {
        int[] position = {0};
        while (position[0] < data.length) {
            zza(data, position, zzb(data, position), 0);
        }
        return new zzhr(Arrays.copyOf(data, data.length));
    }

    private static long zzb(byte[] data, int[] position) throws zzfa {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= data.length) {
                throw zzfa.zza();
            }
            byte b = data[position[0]++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new zzfa("CodedInputStream encountered a malformed varint.");
    }

    private static void zzc(byte[] data, int[] position, long count) throws zzfa {
        if (count < 0 || count > data.length - position[0]) {
            throw zzfa.zza();
        }
        position[0] += (int) count;
    }

    /**
     * Skips the field of this tag; false for the end tag of a group.
     */
    private static boolean zza(byte[] data, int[] position, long tag, int depth) throws zzfa {
        if (tag >>> 3 == 0 || tag >>> 32 != 0 || depth > 100) {
            throw zzfa.zzc();
        }
        switch ((int) tag & 7) {
            case 0:
                zzb(data, position);
                return true;
            case 1:
                zzc(data, position, 8);
                return true;
            case 2:
                zzc(data, position, zzb(data, position));
                return true;
            case 3:
                while (true) {
                    if (position[0] >= data.length) {
                        throw zzfa.zza();
                    }
                    if (!zza(data, position, zzb(data, position), depth + 1)) {
                        return true;
                    }
                }
            case 4:
                if (depth == 0) {
                    throw zzfa.zzc();
                }
                return false;
            case 5:
                zzc(data, position, 4);
                return true;
            default:
                throw zzfa.zzc();
        }
    }
}
