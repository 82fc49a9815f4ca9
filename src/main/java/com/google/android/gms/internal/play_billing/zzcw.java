package com.google.android.gms.internal.play_billing;

/**
 * Says whether a number is a known value of one of the billing protocol's enums.
 */
interface zzcw {
    boolean zza(int value);
}
