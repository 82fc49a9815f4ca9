package com.google.android.gms.internal.firebase_auth_api;

final class zzy extends zzaa {
    private final zzf zzb;

    zzy(zzt splitter, CharSequence charSequence,
            zzf separatorMatcher) {
        super(splitter, charSequence);
        this.zzb = separatorMatcher;
    }

    @Override
    final int zza(int i) {
        // A match found at i ends at i + 1, so each separator is one char wide.
        return i + 1;
    }

    @Override
    final int zzb(int i) {
        return this.zzb.zza(this.zza, i);
    }
}
