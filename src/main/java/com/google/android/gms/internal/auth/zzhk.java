package com.google.android.gms.internal.auth;

/**
 * Checks UTF-8 byte runs; zza returns the partial state of a run (0 complete, -1 malformed,
 * else the packed bytes of a sequence cut off at the limit).
 */
abstract class zzhk {
    abstract int zza(int state, byte[] bytes, int index, int limit);

    /**
     * Whether bytes[index..limit) is complete, well-formed UTF-8.
     */
    final boolean zzb(byte[] bytes, int index, int limit) {
        return zza(0, bytes, index, limit) == 0;
    }
}
