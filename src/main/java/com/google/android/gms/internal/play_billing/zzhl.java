/*
 * Defines a message type with two ints, whose shared default zzz returns directly. zzhd.zzo stores
 * a zzhl in zzhe.zzf under tag 4. zzx supplies a table with two names and zzhk.zza, and its case 4
 * creates a zzhj.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzhl extends zzcs implements zzed {
    static final zzhl zzb;
    static {
        zzhl origin = new zzhl();
        zzb = origin;
        zzcs.zzt(zzhl.class, origin);
    }

    private int zzd;
    private int zze;

    /**
     * Both ints stay at 0.
     */
    private zzhl() {}

    /**
     * Returns the registered instance itself, so every call yields the same object.
     */
    public static zzhl zzz() {
        return zzb;
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table, 4 a new zzhl, 5 a new zzhj and 6 zzb; method 2 and
        // other values return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                zzcw zeroOrOneValidator = zzhk.zza;
                zzhl origin = zzb;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{1380, 30, 30, 0}), decrypt_string.decrypt(new int[]{63818, 48, 48, 47}), zeroOrOneValidator};
                String encrypted = decrypt_string.decrypt(new int[]{49294, 143, 143, 142, 143, 143, 143, 143, 142, 142, 142, 143, 120962, 142});
                return zzq(origin, encrypted, objects);
            case 3:
                return new zzhl();
            case 4:
                return new zzhj();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
