/*
 * Signals success through the listener's zzc() when a Void reply arrives. Error text reaches the
 * listener's zza as a Status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Tells the listener that the request succeeded. */
final class zzach implements zzafw {
    private final zzaem zza;

    zzach(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object result) {
        // The reply carries no data, and zzc() is called with no arguments.
        Void unused = (Void) result;
        zza.zzc();
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
