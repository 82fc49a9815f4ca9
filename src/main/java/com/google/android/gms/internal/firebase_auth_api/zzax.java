package com.google.android.gms.internal.firebase_auth_api;

import java.util.ListIterator;

/** A list iterator that cannot change its list. */
public abstract class zzax<E> implements ListIterator<E> {
    protected zzax() {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(E element) {
        throw new UnsupportedOperationException();
    }
}
