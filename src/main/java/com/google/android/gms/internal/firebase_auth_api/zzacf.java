/*
 * Wraps the zzc() value of an incoming zzahw in a zzagv and sends it through zzaas.zza(client). A
 * new zzace handles the reply.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Sends a request built from the returned id token and hands the result to {@link zzace}.
 */
final class zzacf implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzacf(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
        zzb = client;
    }

    @Override
    public final void zza(Object result) {
        zzahw user = (zzahw) result;
        zzagv refreshTokenModel = new zzagv(user.zzc());
        // this is zzace's callback, so a failed request comes back to this class's zza(String),
        // which converts it to a Status for the listener.
        zzaas.zza(zzb).zza(
                refreshTokenModel,
                new zzace(
                        this, zza, this));
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
