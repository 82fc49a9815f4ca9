/*
 * Builder for zzge that hands zzge's default instance zzb to zzcn. Each setter calls zzi() first,
 * writes through zzge's access methods, and returns itself for chaining.
 */
package com.google.android.gms.internal.play_billing;

public final class zzgd extends zzcn implements zzed {
    // Not meant to be called; always throws.
    private zzgd() {
        super(null);
        throw null;
    }

    zzgd(zzgc marker) {
        super(zzge.zzb);
    }

    public final zzgd zzl(zzhb value) {
        zzi();
        zzge.access$36400((zzge) zza, value);
        return this;
    }

    public final zzgd zzm(int value) {
        zzi();
        zzge.access$47600((zzge) zza, value);
        return this;
    }
}
