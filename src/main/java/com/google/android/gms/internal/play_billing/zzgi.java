/*
 * Stateless zzcw singleton that accepts an int exactly when zzgj.zza maps it to a nonzero result.
 */
package com.google.android.gms.internal.play_billing;

final class zzgi implements zzcw {
    static final zzcw zza = new zzgi();

    private zzgi() {}

    @Override
    public final boolean zza(int value) {
        return zzgj.zza(value) != 0;
    }
}
