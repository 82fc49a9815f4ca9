/*
 * Builder for zzgk that hands zzgk's default instance zzb to zzcn. Each of its four setters, two
 * taking strings and two taking ints, calls zzi() first, passes the value to the matching zzgk
 * access method, and returns itself for chaining.
 */
package com.google.android.gms.internal.play_billing;

public final class zzgg extends zzcn implements zzed {
    // Not meant to be called; always throws.
    private zzgg() {
        super(null);
        throw null;
    }

    zzgg(zzgf marker) {
        super(zzgk.zzb);
    }

    public final zzgg zzl(String value) {
        zzi();
        zzgk.access$49100((zzgk) zza, value);
        return this;
    }

    public final zzgg zzm(String value) {
        zzi();
        zzgk.access$47600((zzgk) zza, value);
        return this;
    }

    public final zzgg zzn(int value) {
        zzi();
        zzgk.access$36400((zzgk) zza, value);
        return this;
    }

    public final zzgg zzo(int value) {
        zzi();
        zzgk.access$49800((zzgk) zza, value);
        return this;
    }
}
