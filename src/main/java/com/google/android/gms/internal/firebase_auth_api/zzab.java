package com.google.android.gms.internal.firebase_auth_api;

import java.util.NoSuchElementException;

/**
 * Bidirectional list iterator over indices 0 to size - 1. zzb is the cursor and stays between 0
 * and zza inclusive.
 */
abstract class zzab<E> extends zzax<E> {
    private final int zza;
    private int zzb;

    protected zzab(int size, int position) {
        // zzu.zzb checks position against size before either field is set.
        zzu.zzb(position, size);
        this.zza = size;
        this.zzb = position;
    }

    protected abstract E zza(int i);

    @Override
    public final boolean hasNext() {
        return zzb < zza;
    }

    @Override
    public final boolean hasPrevious() {
        return zzb > 0;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // Reads at the cursor, then moves it forward. For example, with size 3 and the cursor at
        // 2, this returns element 2 and leaves the cursor at 3.
        return zza(zzb++);
    }

    @Override
    public final int nextIndex() {
        return zzb;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return zza(--zzb);
    }

    @Override
    public final int previousIndex() {
        // Is -1 when the cursor is at the start.
        return zzb - 1;
    }
}
