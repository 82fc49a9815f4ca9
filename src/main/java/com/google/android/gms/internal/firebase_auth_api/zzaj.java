package com.google.android.gms.internal.firebase_auth_api;

/**
 * Index-based view over a zzah. Its size is taken once, from source.size(), when it is created.
 */
final class zzaj<E> extends zzab<E> {
    private final zzah<E> zza;

    zzaj(zzah<E> source, int index) {
        super(source.size(), index);
        this.zza = source;
    }

    @Override
    protected final E zza(int i) {
        // Each position is read straight from the source list.
        return this.zza.get(i);
    }
}
