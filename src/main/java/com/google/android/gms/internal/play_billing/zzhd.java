/*
 * Chainable setters on the zzhe held in zza, each calling zzi() before writing.
 */
package com.google.android.gms.internal.play_billing;

public final class zzhd extends zzcn implements zzed {
    zzhd() {
        super(zzhe.zzb);
    }

    public final zzhd zzl(zzga clientInfo) {
        zzi();
        zzhe event = (zzhe) this.zza;
        // zzl, zzm and zzo all write zzf and overwrite zze with 2, 3 or 4, so only the last of
        // them called stays. None of them null-checks its argument.
        event.zzf = clientInfo;
        event.zze = 2;
        return this;
    }

    public final zzhd zzm(zzge deviceInfo) {
        zzi();
        zzhe event = (zzhe) this.zza;
        event.zzf = deviceInfo;
        event.zze = 3;
        return this;
    }

    public final zzhd zzn(zzgu clientDetails) {
        zzi();
        zzhe event = (zzhe) this.zza;
        // Unlike the other setters, a null zzgu throws here. The value goes to the separate zzg
        // field and sets bit 1 of zzd, leaving zzf and zze as they were.
        clientDetails.getClass();
        event.zzg = clientDetails;
        event.zzd |= 1;
        return this;
    }

    public final zzhd zzo(zzhl origin) {
        zzi();
        zzhe event = (zzhe) this.zza;
        event.zzf = origin;
        event.zze = 4;
        return this;
    }
}
