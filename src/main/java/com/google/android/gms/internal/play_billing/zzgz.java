/*
 * Writes zzhb's single int through zzl, which calls zzi() before changing the zzhb in zza.
 */
package com.google.android.gms.internal.play_billing;

public final class zzgz extends zzcn implements zzed {
    zzgz() {
        super(zzhb.zzb);
    }

    public final zzgz zzl(int i) {
        zzi();
        zzhb clientStatus = (zzhb) this.zza;
        // The stored value is one less than the argument: zzl(1) stores 0 and zzl(3) stores 2; bit
        // 1 of zzd is then set.
        clientStatus.zze = i - 1;
        clientStatus.zzd |= 1;
        return this;
    }
}
