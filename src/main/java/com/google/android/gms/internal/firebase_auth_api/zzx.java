package com.google.android.gms.internal.firebase_auth_api;

final class zzx extends zzaa {
    private final zzm zzb;

    zzx(zzt splitter, CharSequence charSequence, zzm matcher) {
        super(splitter, charSequence);
        this.zzb = matcher;
    }

    @Override
    public final int zza(int i) {
        // The argument is ignored; the result comes from zzb.zza() alone.
        return this.zzb.zza();
    }

    @Override
    public final int zzb(int i) {
        // Returns -1 when zzb.zza(i) is false, otherwise zzb.zzb().
        if (this.zzb.zza(i)) {
            return this.zzb.zzb();
        }
        return -1;
    }
}
