/*
 * Forwards a zzahs reply unchanged to the listener. Error text goes to the listener as a Status
 * built by zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Passes the response on to the listener. */
final class zzaca implements zzafw {
    private final zzaem zza;

    zzaca(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object result) {
        // If the reply is not null and not a zzahs, the cast throws ClassCastException.
        zzahs response = (zzahs) result;
        zza.zza(response);
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
