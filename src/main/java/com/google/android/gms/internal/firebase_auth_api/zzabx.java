/*
 * Receives a zzahw, calls zza on the stored zzaha with its zzc() value, and sends that zzaha
 * through zzaas.zza(client). A new zzabw handles the reply.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Puts the returned id token into the request, sends it and hands the result to {@link zzabw}. */
final class zzabx implements zzafw {
    private final zzaha zzb;
    private final zzaem zzc;
    /**
     * Package-visible so zzabw can reach the client through its parent reference.
     */
    final zzaas zza;

    zzabx(
            zzaas client,
            zzaha request,
            zzaem listener) {
        zzb = request;
        zzc = listener;
        Objects.requireNonNull(client);
        zza = client;
    }

    @Override
    public final void zza(Object result) {
        zzahw user = (zzahw) result;
        // The zzaha given at construction is reused for every call. zza runs on it before each
        // send.
        zzb.zza(user.zzc());
        zzaas.zza(zza).zza(
                zzb,
                new zzabw(this, zzc));
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zzc.zza(status);
    }
}
