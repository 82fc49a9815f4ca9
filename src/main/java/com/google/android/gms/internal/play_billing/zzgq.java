/*
 * Stateless zzcw singleton that accepts exactly 0, 1, 2 and 3; for example, 4 and -1 are rejected.
 */
package com.google.android.gms.internal.play_billing;

final class zzgq implements zzcw {
    static final zzcw zza = new zzgq();

    private zzgq() {}

    @Override
    public final boolean zza(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
