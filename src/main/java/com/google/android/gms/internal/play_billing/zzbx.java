package com.google.android.gms.internal.play_billing;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The field writer (zzfx) of the billing protocol: writes each field's tag and value in the wire
 * format into a growing byte array. Nested messages are written through their schema (zzeo).
 */
final class zzbx implements zzfx {
    private byte[] zza = new byte[64];
    private int zzb;

    /**
     * The bytes written so far.
     */
    byte[] zza() {
        return Arrays.copyOf(this.zza, this.zzb);
    }

    private void zzM(int b) {
        if (this.zzb == this.zza.length) {
            this.zza = Arrays.copyOf(this.zza, this.zza.length * 2);
        }
        this.zza[this.zzb++] = (byte) b;
    }

    private void zzN(byte[] bytes) {
        if (this.zzb + bytes.length > this.zza.length) {
            this.zza = Arrays.copyOf(this.zza, Math.max(this.zza.length * 2, this.zzb + bytes.length));
        }
        System.arraycopy(bytes, 0, this.zza, this.zzb, bytes.length);
        this.zzb += bytes.length;
    }

    private void zzO(long value) {
        while ((value & ~0x7fL) != 0) {
            zzM((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        zzM((int) value);
    }

    private void zzP(int value) {
        for (int i = 0; i < 4; i++) {
            zzM(value >>> (8 * i));
        }
    }

    private void zzQ(long value) {
        for (int i = 0; i < 8; i++) {
            zzM((int) (value >>> (8 * i)));
        }
    }

    private void zzR(int fieldNumber, int wireType) {
        zzO((fieldNumber << 3 | wireType) & 0xffffffffL);
    }

    private void zzS(int fieldNumber, byte[] bytes) {
        zzR(fieldNumber, 2);
        zzO(bytes.length);
        zzN(bytes);
    }

    private static long zzT(int value) {
        return (value << 1) ^ (value >> 31);
    }

    private static long zzU(long value) {
        return (value << 1) ^ (value >> 63);
    }

    /**
     * One element of a list in the form kind names: 0 varint (int32 sign-extended), 1 unsigned
     * varint, 2 zigzag varint, 3 fixed 32 bits, 4 fixed 64 bits, 5 float, 6 double, 7 bool.
     */
    private void zzV(int kind, Object value) {
        switch (kind) {
            case 0:
                zzO(((Number) value).longValue());
                break;
            case 1:
                zzO(value instanceof Integer ? ((Integer) value) & 0xffffffffL : ((Number) value).longValue());
                break;
            case 2:
                zzO(value instanceof Integer ? zzT((Integer) value) : zzU(((Number) value).longValue()));
                break;
            case 3:
                zzP(((Number) value).intValue());
                break;
            case 4:
                zzQ(((Number) value).longValue());
                break;
            case 5:
                zzP(Float.floatToRawIntBits((Float) value));
                break;
            case 6:
                zzQ(Double.doubleToRawLongBits((Double) value));
                break;
            default:
                zzM((Boolean) value ? 1 : 0);
                break;
        }
    }

    private void zzW(int fieldNumber, List values, boolean packed, int kind) {
        if (values.isEmpty()) {
            return;
        }
        int wireType = kind == 3 || kind == 5 ? 5 : kind == 4 || kind == 6 ? 1 : 0;
        if (packed) {
            zzbx payload = new zzbx();
            for (Object value : values) {
                payload.zzV(kind, value);
            }
            zzS(fieldNumber, payload.zza());
            return;
        }
        for (Object value : values) {
            zzR(fieldNumber, wireType);
            zzV(kind, value);
        }
    }

    @Override
    public void zzA(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 4);
    }

    @Override
    public void zzB(int fieldNumber, int value) {
        zzR(fieldNumber, 0);
        zzO(zzT(value));
    }

    @Override
    public void zzC(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 2);
    }

    @Override
    public void zzD(int fieldNumber, long value) {
        zzR(fieldNumber, 0);
        zzO(zzU(value));
    }

    @Override
    public void zzE(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 2);
    }

    @Override
    @Deprecated
    public void zzF(int fieldNumber) {
        zzR(fieldNumber, 3);
    }

    @Override
    public void zzG(int fieldNumber, String value) {
        int length = zzfu.zzc(value);
        byte[] bytes = new byte[length];
        zzfu.zzb(value, bytes, 0, length);
        zzS(fieldNumber, bytes);
    }

    @Override
    public void zzH(int fieldNumber, List values) {
        for (Object value : values) {
            if (value instanceof zzbq) {
                zzd(fieldNumber, (zzbq) value);
            } else {
                zzG(fieldNumber, (String) value);
            }
        }
    }

    @Override
    public void zzI(int fieldNumber, int value) {
        zzR(fieldNumber, 0);
        zzO(value & 0xffffffffL);
    }

    @Override
    public void zzJ(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 1);
    }

    @Override
    public void zzK(int fieldNumber, long value) {
        zzR(fieldNumber, 0);
        zzO(value);
    }

    @Override
    public void zzL(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 1);
    }

    @Override
    public void zzb(int fieldNumber, boolean value) {
        zzR(fieldNumber, 0);
        zzM(value ? 1 : 0);
    }

    @Override
    public void zzc(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 7);
    }

    @Override
    public void zzd(int fieldNumber, zzbq value) {
        zzS(fieldNumber, value.zzb());
    }

    @Override
    public void zze(int fieldNumber, List values) {
        for (Object value : values) {
            zzd(fieldNumber, (zzbq) value);
        }
    }

    @Override
    public void zzf(int fieldNumber, double value) {
        zzR(fieldNumber, 1);
        zzQ(Double.doubleToRawLongBits(value));
    }

    @Override
    public void zzg(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 6);
    }

    @Override
    @Deprecated
    public void zzh(int fieldNumber) {
        zzR(fieldNumber, 4);
    }

    @Override
    public void zzi(int fieldNumber, int value) {
        zzr(fieldNumber, value);
    }

    @Override
    public void zzj(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 0);
    }

    @Override
    public void zzk(int fieldNumber, int value) {
        zzR(fieldNumber, 5);
        zzP(value);
    }

    @Override
    public void zzl(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 3);
    }

    @Override
    public void zzm(int fieldNumber, long value) {
        zzR(fieldNumber, 1);
        zzQ(value);
    }

    @Override
    public void zzn(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 4);
    }

    @Override
    public void zzo(int fieldNumber, float value) {
        zzR(fieldNumber, 5);
        zzP(Float.floatToRawIntBits(value));
    }

    @Override
    public void zzp(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 5);
    }

    @Override
    @Deprecated
    public void zzq(int fieldNumber, Object value, zzeo schema) throws IOException {
        zzF(fieldNumber);
        schema.zza(value, this);
        zzh(fieldNumber);
    }

    @Override
    public void zzr(int fieldNumber, int value) {
        zzR(fieldNumber, 0);
        zzO(value);
    }

    @Override
    public void zzs(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 0);
    }

    @Override
    public void zzt(int fieldNumber, long value) {
        zzK(fieldNumber, value);
    }

    @Override
    public void zzu(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 0);
    }

    @Override
    public void zzv(int fieldNumber, Object value, zzeo schema) throws IOException {
        zzbx nested = new zzbx();
        schema.zza(value, nested);
        zzS(fieldNumber, nested.zza());
    }

    @Override
    public void zzw(int fieldNumber, Object value) throws IOException {
        zzv(fieldNumber, value, zzef.zza(value.getClass()));
    }

    @Override
    public void zzx(int fieldNumber, int value) {
        zzk(fieldNumber, value);
    }

    @Override
    public void zzy(int fieldNumber, List values, boolean packed) {
        zzW(fieldNumber, values, packed, 3);
    }

    @Override
    public void zzz(int fieldNumber, long value) {
        zzm(fieldNumber, value);
    }
}
