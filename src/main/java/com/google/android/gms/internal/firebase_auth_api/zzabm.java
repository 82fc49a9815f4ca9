/*
 * First step of a chain that mirrors zzabk. It marks the stored zzajc with zzb(true), writes the
 * zzahw result's zzc() into it, and sends it through the object that zzaas.zza(zza) returns, with
 * a zzabp handling the reply.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabm implements zzafw {
    private final zzajc zzb;
    private final zzaem zzc;
    final zzaas zza;

    zzabm(
            zzaas client,
            zzajc signupRequest,
            zzaem listener) {
        this.zzb = signupRequest;
        this.zzc = listener;
        this.zza = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzahw startResponse = (zzahw) obj;
        // Both setters run before the send, so the request already carries their values.
        zzb.zzb(true);
        zzb.zza(startResponse.zzc());
        zzaas.zza(zza).zza(zzb,
                new zzabp(this, zzc, this));
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zzc.zza(status);
    }
}
