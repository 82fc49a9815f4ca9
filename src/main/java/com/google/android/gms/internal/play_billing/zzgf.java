/*
 * Builds the same seven-slot table after zzcr.zza() runs; the zzgg constructor takes zzgf only as
 * a marker and ignores it.
 */
package com.google.android.gms.internal.play_billing;

final class zzgf {
    static final int[] zza;

    static {
        zzcr.zza();
        // Slot 3 gets 1, and slot 1 gets the highest value, 7.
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
