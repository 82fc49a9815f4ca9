package com.google.android.gms.internal.firebase_auth_api;

/** Argument checks. */
public final class zzu {
    private zzu() {
    }

    public static <T> T zza(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Checks 0 <= index <= size; returns index. */
    public static int zzb(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in 0.." + size);
        }
        return index;
    }
}
