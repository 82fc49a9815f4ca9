/*
 * Defines a message type with two ints, registered once through zzcs.zzt and served by zzx. Its
 * companion zzhn declares no setters.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzho extends zzcs implements zzed {
    static final zzho zzb;
    static {
        zzho flags = new zzho();
        zzb = flags;
        zzcs.zzt(zzho.class, flags);
    }

    private int zzd;
    private int zze;

    /**
     * Both ints keep the default 0.
     */
    private zzho() {}

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 1 yields byte 1, 3 the table with two names, 4 a new zzho, 5 a new zzhn and 6
        // zzb; other values return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[]{decrypt_string.decrypt(new int[]{6885, 159, 159, 129}), decrypt_string.decrypt(new int[]{22860, 54, 54, 41})};
                String encrypted = decrypt_string.decrypt(new int[]{57787, 186, 186, 187, 186, 186, 186, 186, 187, 187, 187, 186, 127423, 187});
                return zzq(zzb, encrypted, objects);
            case 3:
                return new zzho();
            case 4:
                return new zzhn();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
