package com.google.android.gms.internal.firebase_auth_api;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/** An unchangeable list with no null elements. */
public final class zzah<E> extends AbstractList<E> {
    private static final zzah<Object> zza = new zzah<>(new Object[0]);
    private final Object[] zzb;

    zzah(Object[] elements) {
        for (Object element : elements) {
            zzu.zza(element);
        }
        this.zzb = elements;
    }

    @SuppressWarnings("unchecked")
    public static <E> zzah<E> zzg() {
        return (zzah<E>) zza;
    }

    public static <E> zzak<E> zzf() {
        return new zzak<>();
    }

    @SafeVarargs
    public static <E> zzah<E> zza(E... elements) {
        return new zzah<>(elements.clone());
    }

    public static <E> zzah<E> zza(List<? extends E> elements) {
        return new zzah<>(elements.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) this.zzb[index];
    }

    @Override
    public int size() {
        return this.zzb.length;
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new zzaj<>(this, index);
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public java.util.Iterator<E> iterator() {
        return listIterator(0);
    }
}
