/*
 * Message type with a zzgk field, an int field, and a zzhb kept in zzf. zzd tracks which of the
 * first two are set, and zze records what zzf holds. zzy returns a zzfz builder, and zzA parses
 * bytes against the default instance zzb. zzx overrides zzcs's hook and answers numbered requests.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzga extends zzcs implements zzed {
    static final zzga zzb = new zzga();
    /**
     * Bit 1 is set when zzg is written, and bit 2 when zzh is written.
     */
    int zzd;
    Object zzf;
    int zzg;
    zzgk zzh;
    /**
     * Stays 0 until access$47600 stores a zzhb in zzf and sets it to 4.
     */
    int zze = 0;

    static {
        zzcs.zzt(zzga.class, zzb);
    }

    private zzga() {}

    public static zzga zzA(byte[] data, zzcd registry) throws zzdc {
        return (zzga) zzcs.zzm(zzb, data, registry);
    }

    static void access$36400(zzga message, zzgk value) {
        // getClass() throws NullPointerException on null, so a null value is rejected before any
        // field changes.
        value.getClass();
        message.zzh = value;
        message.zzd |= 2;
    }

    static void access$47600(zzga message, zzhb value) {
        value.getClass();
        message.zzf = value;
        message.zze = 4;
    }

    static void access$49100(zzga message, int value) {
        // Keeps one less than the argument; for example, 3 is stored as 2.
        message.zzg = value - 1;
        message.zzd |= 1;
    }

    public static zzfz zzy() {
        return (zzfz) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object input, Object extra) {
        // After subtracting one: method 1 returns byte 1, 3 returns zzq's result, 4 a new zzga, 5
        // a new zzfz, and 6 the shared default. Method 2 and any other value return null.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            return null;
                        }
                        return zzga.zzb;
                    }
                    return new zzfz(null);
                }
                return new zzga();
            }
            zzcw verifier = zzgb.zza;
            zzga defaultInstance = zzga.zzb;
            // Decoded strings, the verifier zzgb.zza and zzhb.class go to zzq together with the
            // default instance and a decoded string.
            Object[] objects = {decrypt_string.decrypt(new int[]{11494, 156, 156, 128}),
                    decrypt_string.decrypt(new int[]{45664, 26, 26, 5}),
                    decrypt_string.decrypt(new int[]{32701, 199, 199, 217}),
                    decrypt_string.decrypt(new int[]{32360, 18, 18, 15}), verifier,
                    decrypt_string.decrypt(new int[]{61079, 237, 237, 255}), zzhb.class};
            return zzq(defaultInstance,
                    decrypt_string.decrypt(new int[]{27661, 12, 14, 12, 12, 12, 9, 14, 13, 13, 13, 12, 95233, 13, 15,
                    97284, 12, 9, 49, 13}), objects);
        }
        return (byte) 1;
    }
}
