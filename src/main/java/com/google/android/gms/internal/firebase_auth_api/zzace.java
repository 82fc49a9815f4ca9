package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

/** Tells the listener that the request finished and passes failures to the given callback. */
final class zzace implements zzafw {
    private final zzafw zzb;
    private final zzaem zza;

    zzace(zzacf parent, zzaem listener, zzafw callback) {
        zza = listener;
        zzb = callback;
        Objects.requireNonNull(parent);
    }

    @Override
    public final void zza(Object result) {
        // The result carries no data; only the fact that the request completed reaches the
        // listener.
        Void unused = (Void) result;
        zza.zza();
    }

    @Override
    public final void zza(String message) {
        // The raw message is passed on, and the callback turns it into a Status.
        zzb.zza(message);
    }
}
