/*
 * Defines a message type whose one default instance is built in the static block, kept in zzd and
 * handed to zzcs.zzt with the class. zzx answers requests by number. It can return a byte 1, a
 * table built from decrypt_string.decrypt strings, zzgq.zza, zzgn.zza and zzhh.class, a fresh
 * zzgr, a new zzgp, or the shared zzd. zzhe lists zzgr.class in its own table.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzgr extends zzcs implements zzed {

    private static final zzcy zzb = new zzgl();
    static final zzgr zzd;
    static {
        // Runs once, when the class loads; the same object becomes zzd and is passed to zzcs.zzt.
        zzgr instance = new zzgr();
        zzd = instance;
        zzcs.zzt(zzgr.class, instance);
    }

    private boolean zzk;
    private boolean zzl;
    private zzcx zzh;
    private int zzg;
    private String zzf;
    private zzgk zzj;
    private zzcz zzi;
    private int zze;

    private zzgr() {
        // zzf starts as the string returned for a one-element array, and zzh and zzi start from
        // the inherited zzn() and zzo() rather than null.
        this.zzf = decrypt_string.decrypt(new int[]{10496});
        this.zzh = zzn();
        this.zzi = zzo();
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Cases are keyed on method minus 1, so method 1 gives case 0, and method 2 has no case
        // and falls through to the final null.
        switch (method- 1) {
            case 0:
                return (byte)1;
            case 2:
                zzcw rangeValidator = zzgq.zza;
                zzcw flagsValidator = zzgn.zza;
                zzgr defaultInstance = zzd;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{64880, 10, 10, 21}), decrypt_string.decrypt(new int[]{65146, 0, 0, 28}), decrypt_string.decrypt(new int[]{23216, 202, 202, 215}), rangeValidator, decrypt_string.decrypt(new int[]{58067, 169, 169, 187}), flagsValidator, decrypt_string.decrypt(new int[]{18228, 78, 78, 93}), zzhh.class, decrypt_string.decrypt(new int[]{26404, 94, 94, 78}), decrypt_string.decrypt(new int[]{19824, 10, 10, 27}), decrypt_string.decrypt(new int[]{35319, 141, 141, 155})};
                String encrypted = decrypt_string.decrypt(new int[]{10389, 148, 146, 149, 148, 148, 146, 146, 149, 151, 149, 148, 80029, 149, 151, 77977, 148, 150, 73913, 145, 142, 144, 80028, 151, 147, 80018, 150, 146, 80018, 145});
                return zzq(defaultInstance, encrypted, objects);
            case 3:
                return new zzgr();
            case 4:
                return new zzgp(null);
            case 5:
                return zzd;
        }
        // Reached by method 2 and by any value outside 1, 3, 4, 5 and 6.
        return null;
    }
}
