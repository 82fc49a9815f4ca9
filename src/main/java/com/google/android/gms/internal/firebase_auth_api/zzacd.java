/*
 * Failures from this step and from the zzacc lookup both end in zza(String), which turns the
 * message into a Status for the listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Fetches the account info for the returned tokens and hands the result to {@link zzacc}.
 */
final class zzacd implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzacd(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
        zzb = client;
    }

    @Override
    public final void zza(Object result) {
        zzahw user = (zzahw) result;
        zzahj request = new zzahj(user.zzc());
        // The tokens go to zzacc so the listener can get them together with the first account info
        // entry.
        zzaas.zza(zzb).zza(
                request,
                new zzacc(
                        this, this, zza, user));
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
