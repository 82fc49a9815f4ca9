package com.google.android.gms.internal.play_billing;

/**
 * Reads the wire format of a billing protocol message from a byte array: tags, varints, fixed
 * 32/64-bit values and length-delimited runs, within a limit that nested messages narrow.
 */
final class zzbu {
    private final byte[] zza;
    private int zzb;
    private int zzc;
    int zzd;

    zzbu(byte[] bytes, int offset, int length) {
        this.zza = bytes;
        this.zzb = offset;
        this.zzc = offset + length;
    }

    boolean zza() {
        return this.zzb >= this.zzc;
    }

    /**
     * The next tag, or 0 at the end of the current limit.
     */
    int zzb() throws zzdc {
        if (zza()) {
            return 0;
        }
        int tag = zzc();
        if (tag >>> 3 == 0) {
            throw zzdc.zzc();
        }
        return tag;
    }

    int zzc() throws zzdc {
        return (int) zzd();
    }

    long zzd() throws zzdc {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = zzk();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw zzdc.zzb();
    }

    int zze() throws zzdc {
        return (zzk() & 0xff) | (zzk() & 0xff) << 8 | (zzk() & 0xff) << 16 | (zzk() & 0xff) << 24;
    }

    long zzf() throws zzdc {
        return (zze() & 0xffffffffL) | (long) zze() << 32;
    }

    /**
     * The length of a length-delimited run, checked against the bytes left.
     */
    int zzg() throws zzdc {
        int length = zzc();
        if (length < 0) {
            throw zzdc.zzf();
        }
        if (length > this.zzc - this.zzb) {
            throw zzdc.zza();
        }
        return length;
    }

    byte[] zzh() throws zzdc {
        int length = zzg();
        byte[] out = new byte[length];
        System.arraycopy(this.zza, this.zzb, out, 0, length);
        this.zzb += length;
        return out;
    }

    /**
     * Narrows the limit to the next length bytes; returns the old limit for zzj.
     */
    int zzi(int length) {
        int old = this.zzc;
        this.zzc = this.zzb + length;
        return old;
    }

    void zzj(int oldLimit) {
        this.zzc = oldLimit;
    }

    private byte zzk() throws zzdc {
        if (this.zzb >= this.zzc) {
            throw zzdc.zza();
        }
        return this.zza[this.zzb++];
    }

    /**
     * Skips the field of this tag; false at the end tag of a group.
     */
    boolean zzl(int tag) throws zzdc {
        switch (tag & 7) {
            case 0:
                zzd();
                return true;
            case 1:
                zzm(8);
                return true;
            case 2:
                zzm(zzg());
                return true;
            case 3:
                while (true) {
                    int next = zzb();
                    if (next == 0) {
                        throw zzdc.zza();
                    }
                    if (!zzl(next)) {
                        return true;
                    }
                }
            case 4:
                return false;
            case 5:
                zzm(4);
                return true;
            default:
                throw zzdc.zzc();
        }
    }

    private void zzm(int count) throws zzdc {
        if (count > this.zzc - this.zzb) {
            throw zzdc.zza();
        }
        this.zzb += count;
    }
}
