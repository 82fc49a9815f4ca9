/*
 * Builder for zzga that hands zzga's default instance zzb to zzcn. Each setter calls zzi() first,
 * writes into zza through zzga's static access methods, and returns itself for chaining.
 */
package com.google.android.gms.internal.play_billing;

public final class zzfz extends zzcn implements zzed {
    // Not meant to be called; always throws.
    private zzfz() {
        super(null);
        throw null;
    }

    zzfz(zzfy marker) {
        super(zzga.zzb);
    }

    public final zzfz zzl(zzgg builder) {
        zzi();
        zzga.access$36400((zzga) zza, (zzgk) builder.zzf());
        return this;
    }

    public final zzfz zzm(zzhb value) {
        zzi();
        zzga.access$47600((zzga) zza, value);
        return this;
    }

    public final zzfz zzn(int value) {
        zzi();
        // zzga keeps value - 1, so zzn(1) records 0 and sets bit 1 of zzd.
        zzga.access$49100((zzga) zza, value);
        return this;
    }
}
