/*
 * Holds a seven-slot int table that zzcr.zza() precedes. The slots receive the distinct values 1
 * to 7 in a fixed order: slot 3 gets 1, 4 gets 2, 2 gets 3, 5 gets 4, 6 gets 5, 0 gets 6 and 1
 * gets 7. zzfz's constructor takes a zzfy as its marker.
 */
package com.google.android.gms.internal.play_billing;

final class zzfy {
    static final int[] zza;

    static {
        zzcr.zza();
        zza = new int[7];
        zza[3] = 1;
        try {
            zza[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            zza[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            zza[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            zza[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            zza[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            zza[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
