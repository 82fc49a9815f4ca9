/*
 * Response parser that ignores its input and returns itself unchanged.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class zzahq implements zzafa {

    @Override
    public final zzafa zza(String value) throws zzaco {
        return this;
    }
}
