package com.google.android.gms.internal.firebase_auth_api;

/** A reply type that fills itself from the reply text and returns itself (as zzafa does). */
public interface FluentStringSetter {
    FluentStringSetter setValue(String value) throws AuthInternalException;
}
