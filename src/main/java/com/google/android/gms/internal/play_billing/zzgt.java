/*
 * Chainable setters that fill the zzgu held in zza. Each one calls zzi() first, then sets one bit
 * of zzgu.zzd and the matching field: bit 1 for zze, bit 2 for zzf and bit 4 for zzg.
 */
package com.google.android.gms.internal.play_billing;

public final class zzgt extends zzcn implements zzed {
    zzgt() {
        super(zzgu.zzb);
    }

    public final zzgt zzl(int i) {
        zzi();
        zzgu clientDetails = (zzgu) this.zza;
        clientDetails.zzd |= 4;
        clientDetails.zzg = i;
        return this;
    }

    public final zzgt zzm(String str) {
        zzi();
        zzgu clientDetails = (zzgu) this.zza;
        // A null str throws NullPointerException here, after zzi() but before zzd or zzf changes.
        str.getClass();
        clientDetails.zzd |= 2;
        clientDetails.zzf = str;
        return this;
    }

    public final zzgt zzn(String str) {
        zzi();
        zzgu clientDetails = (zzgu) this.zza;
        str.getClass();
        clientDetails.zzd |= 1;
        clientDetails.zze = str;
        return this;
    }
}
