package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

/** A repeated field's list; zzc() tells whether it may still be changed. */
public interface zzaln<E> extends List<E> {
    boolean zzc();

    void zzb();
}
