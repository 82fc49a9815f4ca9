/*
 * Defines a message type holding an optional zzgu in zzg, a zzgx in zzh, and one value in zzf
 * whose kind zze records. zzhd fills it, and zzy supplies a zzhd bound to the shared default. The
 * table zzx builds lists the zzga, zzge, zzhl and zzgr classes.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzhe extends zzcs implements zzed {
    static final zzhe zzb;
    static {
        zzhe event = new zzhe();
        zzb = event;
        zzcs.zzt(zzhe.class, event);
    }

    zzgu zzg;
    private zzgx zzh;
    int zzd;
    /**
     * 0 means zzf is unset; zzhd writes 2 for zzga, 3 for zzge and 4 for zzhl.
     */
    int zze;
    /**
     * Slot typed Object and shared by several kinds, so a reader must check zze before casting.
     */
    Object zzf;

    private zzhe() {
        // Starts at 0, so a fresh instance holds no zzf value.
        this.zze = 0;
    }

    public static zzhd zzy() {
        return (zzhd) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table, 4 a new zzhe, 5 a new zzhd and 6 zzb; anything else
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                zzhe event = zzb;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{56971, 241, 241, 237}), decrypt_string.decrypt(new int[]{51273, 51, 51, 44}), decrypt_string.decrypt(new int[]{33317, 95, 95, 65}), decrypt_string.decrypt(new int[]{3316, 142, 142, 147}), zzga.class, zzge.class, zzhl.class, zzgr.class, decrypt_string.decrypt(new int[]{59255, 13, 13, 31})};
                String encrypted = decrypt_string.decrypt(new int[]{28324, 165, 162, 165, 165, 165, 162, 162, 164, 164, 164, 165, 97965, 164, 166, 152, 164, 167, 152, 164, 160, 152, 164, 161, 152, 164, 162, 97965, 165});
                return zzq(event, encrypted, objects);
            case 3:
                return new zzhe();
            case 4:
                return new zzhd();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
