package com.google.android.gms.internal.firebase_auth_api;

final class zzad {
    // MurmurHash3 mixing step for a single 32-bit block
    static int zza(int hash) {
        // Products wrap modulo 2^32, and that overflow is part of the mix. For example, zza(0) is
        // 0.
        int k = hash * -862048943;
        return 461845907 * Integer.rotateLeft(k, 15);
    }
}
