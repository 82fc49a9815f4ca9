package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

/** Collects elements for a zzah. */
public final class zzak<E> extends zzaf<E> {
    zzak() {
        super(4);
    }

    @Override
    public final zzak<E> zza(E element) {
        super.zza(element);
        return this;
    }

    public final zzah<E> zza() {
        this.zzc = true;
        return new zzah<>(Arrays.copyOf(this.zza, this.zzb));
    }
}
