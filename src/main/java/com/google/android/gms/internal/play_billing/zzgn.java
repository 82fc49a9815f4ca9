/*
 * Stateless zzcw singleton: 0 to 3 map to zzgo.zza through zzgo.zzd and any other value maps to
 * null. The check returns whether that result is non-null.
 */
package com.google.android.gms.internal.play_billing;

final class zzgn implements zzcw {
    static final zzcw zza = new zzgn();

    private zzgn() {}

    @Override
    public final boolean zza(int value) {
        zzgo first = zzgo.zza;
        return (value != 0 ? value != 1 ? value != 2 ? value != 3 ? null : zzgo.zzd : zzgo.zzc : zzgo.zzb : zzgo.zza) != null;
    }
}
