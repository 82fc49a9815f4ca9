package com.google.android.gms.internal.play_billing;

/**
 * zzgk's enum: zza turns a wire number into the code its setter takes (the number plus one), or
 * 0 for a number that is not a value. The values are not named in this tree; zzgk stores
 * code - 1, so every number from 0 up is one.
 */
final class zzgj {
    private zzgj() {
    }

    static int zza(int number) {
        return number >= 0 && number < Integer.MAX_VALUE ? number + 1 : 0;
    }
}
