/*
 * Checks a zzaje reply. When zzl() is true, it reports a new zzaat built from zzf(), zzk() and
 * zzb() to the listener. Otherwise it hands the reply, the listener and itself to
 * zzaas.access$49800 on the stored client.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Reports a {@link zzaat} when the response asks for it, else hands the response on to the client.
 */
final class zzabv implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzabv(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
        zzb = client;
    }

    @Override
    public final void zza(Object result) {
        zzaje authResponse = (zzaje) result;
        // Exactly one branch runs per reply, so the zzaat case never reaches access$49800.
        if (authResponse.zzl()) {
            zza.zza(
                    new zzaat(
                            authResponse.zzf(),
                            authResponse.zzk(),
                            authResponse.zzb()));
        } else {
            zzaas.access$49800(zzb, authResponse, zza, this);
        }
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
