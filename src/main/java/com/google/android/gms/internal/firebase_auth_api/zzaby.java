/*
 * Forwards the zza() value of a zzaiu reply to the listener's zzb. Error text goes to the
 * listener's zza as a Status built by zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Passes the value read from the response on to the listener. */
final class zzaby implements zzafw {
    private final zzaem zza;

    zzaby(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object result) {
        // If the reply is not null and not a zzaiu, the cast throws ClassCastException.
        zzaiu response = (zzaiu) result;
        zza.zzb(response.zza());
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
