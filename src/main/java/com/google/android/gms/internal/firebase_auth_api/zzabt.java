/*
 * Receives a zzahw and builds a zzajj from its zzc() value plus the two strings stored at
 * construction. It sends the zzajj through zzaas.zza(client), and a new zzabs handles the reply.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Sends a request built from the returned id token and hands the result to {@link zzabs}.
 */
final class zzabt implements zzafw {
    private final zzaem zzd;
    private final String zzc;
    /**
     * Package-visible so zzabs can reach the client through its parent reference.
     */
    final zzaas zza;

    private final String zzb;

    zzabt(zzaas client, String providerId, String credential, zzaem listener) {
        zzb = providerId;
        zzc = credential;
        zzd = listener;
        Objects.requireNonNull(client);
        zza = client;
    }

    @Override
    public final void zza(Object result) {
        zzahw user = (zzahw) result;
        // The order is the zzahw's value first, then zzb and zzc, which is the reverse of the
        // order the constructor stores them in.
        zzajj request = new zzajj(user.zzc(), zzb, zzc);
        zzaas.zza(zza).zza(
                request,
                new zzabs(this, zzd));
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zzd.zza(status);
    }
}
