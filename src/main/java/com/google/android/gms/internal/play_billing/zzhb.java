/*
 * Defines a message type with one int, zze, and a mask zzd whose bit 1 is set by zzgz. zzy
 * supplies a zzgz bound to the shared default. zzx supplies a table with two names plus zzha.zza,
 * creates instances or a zzgz, or returns zzb.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzhb extends zzcs implements zzed {
    static final zzhb zzb;
    static {
        zzhb clientStatus = new zzhb();
        zzb = clientStatus;
        zzcs.zzt(zzhb.class, clientStatus);
    }

    /**
     * Mask: bit 1 is set by zzgz.zzl when zze is written.
     */
    int zzd;
    /**
     * Holds the argument to zzgz.zzl minus one.
     */
    int zze;

    private zzhb() {}

    public static zzgz zzy() {
        return (zzgz) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table, 4 a new zzhb, 5 a new zzgz and 6 zzb; method 2 and
        // other values return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                zzcw statusValidator = zzha.zza;
                zzhb clientStatus = zzb;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{36911, 85, 85, 75}), decrypt_string.decrypt(new int[]{23565, 119, 119, 104}), statusValidator};
                String encrypted = decrypt_string.decrypt(new int[]{11240, 233, 233, 232, 233, 233, 233, 233, 232, 232, 232, 233, 78820, 232});
                return zzq(clientStatus, encrypted, objects);
            case 3:
                return new zzhb();
            case 4:
                return new zzgz();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
