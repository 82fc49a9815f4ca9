/*
 * Ignores the contents of a zzahq reply and signals success through the listener's zzb(). Error
 * text reaches the listener's zza as a Status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Tells the listener that the request succeeded. */
final class zzacg implements zzafw {
    private final zzaem zza;

    zzacg(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object result) {
        // The cast still runs, so a reply of another type throws ClassCastException before zzb()
        // is called.
        zzahq response = (zzahq) result;
        zza.zzb();
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
