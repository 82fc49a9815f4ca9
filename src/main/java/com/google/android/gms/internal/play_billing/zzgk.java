/*
 * Holds one message type with two int fields and two string fields, each marked in zzd when set,
 * plus its default instance zzb, which is registered with zzcs at class load. zzgg builders change
 * the message through the static access methods. zzx answers the zzcs dispatch with the default, a
 * new message, a new zzgg, or the zzq result built from strings and the zzgi.zza check.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzgk extends zzcs implements zzed {
    /**
     * zzb is built before the static block runs, so the instance exists when it is registered.
     */
    static final zzgk zzb = new zzgk();
    int zzd;
    int zze;
    int zzg;
    String zzf;
    /**
     * zzf and zzh both start as the same string.
     */
    String zzh = zzf = decrypt_string.decrypt(new int[]{15021});

    static {
        zzcs.zzt(zzgk.class, zzb);
    }

    private zzgk() {}

    /**
     * zze keeps the int as passed, with no offset, unlike zzg.
     */
    static void access$36400(zzgk message, int value) {
        // Presence bits: 1 marks zze, 2 zzf, 4 zzg, 8 zzh.
        message.zzd |= 1;
        message.zze = value;
    }

    static void access$47600(zzgk message, String value) {
        // Null throws here, but access$49100 stores null as given.
        value.getClass();
        message.zzd |= 2;
        message.zzf = value;
    }

    static void access$49100(zzgk message, String value) {
        message.zzd |= 8;
        message.zzh = value;
    }

    static void access$49800(zzgk message, int value) {
        // Stores value - 1; for example 1 is stored as 0.
        message.zzg = value - 1;
        message.zzd |= 4;
    }

    public static zzgg zzy() {
        return (zzgg) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object input, Object extra) {
        // step is method - 1, dispatched as in zzga; zzq receives the check zzgi.zza.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            return null;
                        }
                        return zzgk.zzb;
                    }
                    return new zzgg(null);
                }
                return new zzgk();
            }
            // zzgi.zza accepts a value only when zzgj.zza maps it to nonzero.
            zzcw verifier = zzgi.zza;
            zzgk defaultInstance = zzgk.zzb;
            // The array holds four strings, then the check, then one more string; unlike in zzga
            // and zzge, no class object is passed.
            Object[] objects = {decrypt_string.decrypt(new int[]{47552, 186, 186, 164}),
                    decrypt_string.decrypt(new int[]{13956, 254, 254, 225}),
                    decrypt_string.decrypt(new int[]{27901, 135, 135, 155}),
                    decrypt_string.decrypt(new int[]{48144, 106, 106, 119}), verifier,
                    decrypt_string.decrypt(new int[]{5665, 91, 91, 73})};
            return zzq(defaultInstance,
                    decrypt_string.decrypt(new int[]{54434, 163, 166, 162, 163, 163, 167, 166, 162, 162, 162, 163,
                    115878, 162, 160, 115882, 163, 166, 117934, 160, 167, 115882, 161}), objects);
        }
        return (byte) 1;
    }
}
