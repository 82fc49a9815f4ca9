package com.google.android.gms.internal.play_billing;

/**
 * The step numbers a message's zzx dispatches on, 1 to 7.
 */
final class zzcr {
    private zzcr() {
    }

    static int[] zza() {
        return new int[]{1, 2, 3, 4, 5, 6, 7};
    }
}
