/*
 * Receives a zzahw, wraps its zzc() value in a zzahj and sends it through the client returned by
 * zzaas.zza. A new zzabq handles the reply.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Fetches the account info for the returned tokens and hands the result to {@link zzabq}.
 */
final class zzabr implements zzafw {
    private final zzaem zzc;
    private final String zzb;
    /**
     * Package-visible so zzabq can reach the client through its parent reference.
     */
    final zzaas zza;

    zzabr(zzaas client, String tenantId, zzaem listener) {
        zzb = tenantId;
        zzc = listener;
        Objects.requireNonNull(client);
        zza = client;
    }

    @Override
    public final void zza(Object result) {
        zzahw user = (zzahw) result;
        zzahj request = new zzahj(user.zzc());
        // this is passed twice: as parent, so zzabq can read zza, and as callback, so an empty
        // reply is reported through this class's zza(String).
        zzaas.zza(zza).zza(
                request,
                new zzabq(
                        this,
                        this,
                        user,
                        zzb,
                        zzc));
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zzc.zza(status);
    }
}
