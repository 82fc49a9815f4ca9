/*
 * Message type with an int zzg, flagged by bit 1 of zzd, and a zzhb kept in zzf, with zze
 * recording what zzf holds. zzy returns a zzgd builder. zzx maps each numbered request to the
 * default instance, a new message, a new builder or zzq's result.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzge extends zzcs implements zzed {
    static final zzge zzb = new zzge();
    int zzd;
    Object zzf;
    int zzg;
    /**
     * Stays 0 until access$36400 stores a zzhb in zzf and sets it to 2.
     */
    int zze = 0;

    static {
        zzcs.zzt(zzge.class, zzb);
    }

    private zzge() {}

    static void access$36400(zzge message, zzhb value) {
        // A null value fails at getClass() before anything is stored.
        value.getClass();
        message.zzf = value;
        message.zze = 2;
    }

    static void access$47600(zzge message, int value) {
        // Stored as value - 1; for example, 1 becomes 0.
        message.zzg = value - 1;
        message.zzd |= 1;
    }

    public static zzgd zzy() {
        return (zzgd) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object input, Object extra) {
        // Method 1 gives byte 1, 3 zzq's result, 4 a new zzge, 5 a new zzgd, and 6 the default;
        // any other value gives null.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            return null;
                        }
                        return zzge.zzb;
                    }
                    return new zzgd(null);
                }
                return new zzge();
            }
            zzcw verifier = zzgb.zza;
            zzge defaultInstance = zzge.zzb;
            // Besides decoded strings, this carries the verifier zzgb.zza, zzhb.class and
            // zzho.class.
            Object[] objects = {decrypt_string.decrypt(new int[]{42436, 190, 190, 162}),
                    decrypt_string.decrypt(new int[]{52172, 182, 182, 169}),
                    decrypt_string.decrypt(new int[]{8335, 245, 245, 235}),
                    decrypt_string.decrypt(new int[]{29314, 248, 248, 229}), verifier, zzhb.class, zzho.class};
            return zzq(defaultInstance,
                    decrypt_string.decrypt(new int[]{4288, 193, 195, 193, 193, 193, 195, 195, 192, 192, 192, 193, 67788,
                    192, 194, 252, 192, 195, 252, 192}), objects);
        }
        return (byte) 1;
    }
}
