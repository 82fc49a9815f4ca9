/*
 * Defines a message type with two strings and an int, and a mask zzd that records which of them
 * zzgt has set. zzy and zzx case 4 both supply a zzgt for it. zzhd.zzn stores a zzgu in zzhe.zzg.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzgu extends zzcs implements zzed {
    static final zzgu zzb;
    static {
        zzgu clientDetails = new zzgu();
        zzb = clientDetails;
        zzcs.zzt(zzgu.class, clientDetails);
    }

    /**
     * Mask: bit 1 marks zze, bit 2 marks zzf and bit 4 marks zzg, each set by the matching zzgt
     * setter.
     */
    int zzd;
    String zze;
    String zzf;
    int zzg;

    private zzgu(){
        // Both strings start as the same value, taken from a single decrypt_string.decrypt call.
        this.zzf = this.zze = decrypt_string.decrypt(new int[]{52879});
    }

    /**
     * Casts whatever zzb.zzg() returns to zzgt, so the caller gets a setter object bound to this
     * type.
     */
    public static zzgt zzy() {
        return (zzgt) zzb.zzg();
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table with four names, 4 a new zzgu, 5 a new zzgt and 6
        // the shared zzb; any other value returns null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = {
                        decrypt_string.decrypt(new int[]{53338, 32, 32, 62}), decrypt_string.decrypt(new int[]{40982, 108, 108, 115}),
                        decrypt_string.decrypt(new int[]{6686, 100, 100, 120}), decrypt_string.decrypt(new int[]{50778, 32, 32, 61})
                };
                String encrypted = decrypt_string.decrypt(new int[]{33886, 95, 93, 94, 95, 95, 93, 93, 94, 94, 94, 95, 103510, 94, 92, 103510, 95, 93, 103514, 92});
                return zzq(zzb, encrypted, objects);
            case 3:
                return new zzgu();
            case 4:
                return new zzgt();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
