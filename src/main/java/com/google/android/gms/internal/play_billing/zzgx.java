/*
 * Defines a message type with two booleans and an int, registered once through zzcs.zzt and served
 * by zzx. Its companion zzgw declares no setters. zzhe keeps a zzgx in its zzh field.
 */
package com.google.android.gms.internal.play_billing;

import com.common.decrypt_string;

public final class zzgx extends zzcs implements zzed {
    static final zzgx zzb;
    static {
        zzgx clientFlags = new zzgx();
        zzb = clientFlags;
        zzcs.zzt(zzgx.class, clientFlags);
    }

    private boolean zze;
    private boolean zzf;
    private int zzd;

    /**
     * Fields keep the Java defaults of false, false and 0.
     */
    private zzgx() {}

    @Override
    protected final Object zzx(int method, Object obj, Object obj2) {
        // Method 3 returns zzq applied to zzb, a string and three names. Method 4 returns a new
        // zzgx and method 5 a new zzgw; method 2 and unknown values return null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[]{
                        decrypt_string.decrypt(new int[]{44183, 237, 237, 243}), decrypt_string.decrypt(new int[]{37696, 58, 58, 37}),
                        decrypt_string.decrypt(new int[]{65462, 204, 204, 208})
                };
                String encrypted = decrypt_string.decrypt(new int[]{717, 204, 207, 205, 204, 204, 207, 207, 205, 205, 205, 204, 70346, 205, 207, 70346, 204});
                return zzq(zzb, encrypted, objects);
            case 3:
                return new zzgx();
            case 4:
                return new zzgw();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
