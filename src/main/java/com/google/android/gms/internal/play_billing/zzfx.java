package com.google.android.gms.internal.play_billing;

import java.io.IOException;
import java.util.List;

/**
 * Each method writes one field identified by fieldNumber and may throw IOException.
 */
interface zzfx {
    /**
     * In the list methods, the boolean chooses packed encoding for the list.
     */
    void zzA(int fieldNumber, List values, boolean packed) throws IOException;

    void zzB(int fieldNumber, int value) throws IOException;

    void zzC(int fieldNumber, List values, boolean packed) throws IOException;

    void zzD(int fieldNumber, long value) throws IOException;

    void zzE(int fieldNumber, List values, boolean packed) throws IOException;

    /**
     * zzF, zzh and zzq are deprecated; zzq and zzv take a zzeo schema for the value.
     */
    @Deprecated
    void zzF(int fieldNumber) throws IOException;

    void zzG(int fieldNumber, String value) throws IOException;

    /**
     * zzH and zze take a list with no packed flag.
     */
    void zzH(int fieldNumber, List values) throws IOException;

    void zzI(int fieldNumber, int value) throws IOException;

    void zzJ(int fieldNumber, List values, boolean packed) throws IOException;

    void zzK(int fieldNumber, long value) throws IOException;

    void zzL(int fieldNumber, List values, boolean packed) throws IOException;

    void zzb(int fieldNumber, boolean value) throws IOException;

    void zzc(int fieldNumber, List values, boolean packed) throws IOException;

    void zzd(int fieldNumber, zzbq value) throws IOException;

    void zze(int fieldNumber, List values) throws IOException;

    void zzf(int fieldNumber, double value) throws IOException;

    void zzg(int fieldNumber, List values, boolean packed) throws IOException;

    @Deprecated
    void zzh(int fieldNumber) throws IOException;

    void zzi(int fieldNumber, int value) throws IOException;

    void zzj(int fieldNumber, List values, boolean packed) throws IOException;

    void zzk(int fieldNumber, int value) throws IOException;

    void zzl(int fieldNumber, List values, boolean packed) throws IOException;

    void zzm(int fieldNumber, long value) throws IOException;

    void zzn(int fieldNumber, List values, boolean packed) throws IOException;

    void zzo(int fieldNumber, float value) throws IOException;

    void zzp(int fieldNumber, List values, boolean packed) throws IOException;

    @Deprecated
    void zzq(int fieldNumber, Object value, zzeo schema) throws IOException;

    void zzr(int fieldNumber, int value) throws IOException;

    void zzs(int fieldNumber, List values, boolean packed) throws IOException;

    void zzt(int fieldNumber, long value) throws IOException;

    void zzu(int fieldNumber, List values, boolean packed) throws IOException;

    void zzv(int fieldNumber, Object value, zzeo schema) throws IOException;

    /**
     * zzw writes an object value without a schema argument.
     */
    void zzw(int fieldNumber, Object value) throws IOException;

    void zzx(int fieldNumber, int value) throws IOException;

    void zzy(int fieldNumber, List values, boolean packed) throws IOException;

    void zzz(int fieldNumber, long value) throws IOException;
}
