package com.google.android.gms.internal.play_billing;

/**
 * Checks that a run of bytes is well-formed UTF-8.
 */
abstract class zzfr {
    /**
     * Whether bytes[index..limit) is well-formed UTF-8.
     */
    abstract boolean zzb(byte[] bytes, int index, int limit);
}
