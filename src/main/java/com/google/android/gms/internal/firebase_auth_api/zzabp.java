/*
 * Handles the reply for the chain that zzabm starts: a zzaje result goes through the static
 * zzaas.zza using zzabm's client, the listener and this object. Error strings are forwarded
 * unchanged to the zzafw supplied, which zzabm sets to itself.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

final class zzabp implements zzafw {
    private final zzaem zza;
    private final zzafw zzb;
    private final zzabm zzc;

    zzabp(
            zzabm parent,
            zzaem listener,
            zzafw errorCallback) {
        this.zza = listener;
        this.zzb = errorCallback;
        this.zzc = Objects.requireNonNull(parent);
    }

    @Override
    public final void zza(Object obj) {
        zzaje signUpResponse = (zzaje) obj;
        zzaas.zza(zzc.zza, signUpResponse, zza, this);
    }

    @Override
    public final void zza(String error) {
        zzb.zza(error);
    }
}
