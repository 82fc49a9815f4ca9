/*
 * Defines a message type with a zzcz field, a string and two ints, registered once through
 * zzcs.zzt and served by zzx. zzgr's table names zzhh.class, so values of this type sit inside
 * zzgr. Its companion zzhg declares no setters.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzhh extends zzcs implements zzed {
    static final zzhh zzb;
    static {
        zzhh metadata = new zzhh();
        zzb = metadata;
        zzcs.zzt(zzhh.class, metadata);
    }

    private zzcz zze;
    private String zzg;
    private int zzd;
    private int zzf;

    private zzhh() {
        // Starts from zzcs.zzo() rather than null, as zzgr's zzi field does.
        this.zze = zzcs.zzo();
        // zzg starts as the string returned for a one-element array.
        this.zzg = decrypt_string.decrypt(new int[]{54457});
    }

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table with four names, 4 a new zzhh, 5 a new zzhg and 6
        // zzb; other values return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                zzhh metadata = zzb;
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{16791, 237, 237, 243}), decrypt_string.decrypt(new int[]{2193, 235, 235, 244}), decrypt_string.decrypt(new int[]{61855, 229, 229, 249}), decrypt_string.decrypt(new int[]{12630, 44, 44, 49})};
                String encrypted = decrypt_string.decrypt(new int[]{23057, 16, 18, 17, 16, 16, 18, 18, 17, 16, 17, 16, 11, 19, 84501, 17, 18, 84505, 16});
                return zzq(metadata, encrypted, objects);
            case 3:
                return new zzhh();
            case 4:
                return new zzhg();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
