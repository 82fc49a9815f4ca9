/*
 * Turns a zzagz reply for zzabx into a zzahw from zzb(), zza(), a duration computed by zzahy.zza
 * from zza(), and a fixed string. It passes the zzahw to zzaas.zza through the parent's client
 * field.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Builds new tokens from the response and hands them to the client.
 */
final class zzabw implements zzafw {
    private final zzaem zza;
    /**
     * Read only for its package-visible client field zza.
     */
    private final zzabx zzb;

    zzabw(zzabx parent, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(parent);
        zzb = parent;
    }

    @Override
    public final void zza(Object result) {
        zzagz response = (zzagz) result;
        long duration = zzahy.zza(response.zza());
        zzahw startResponse = new zzahw(
                response.zzb(),
                response.zza(),
                Long.valueOf(duration),
                decrypt_string.decrypt(new int[]{56304, 178, 149, 145, 130, 149, 130}));
        // The fifth argument is false here, as in zzabs and zzabz but unlike zzacj. The listener
        // and this instance come last.
        zzaas.zza(
                zzb.zza,
                startResponse,
                null,
                null,
                false,
                null,
                zza,
                this);
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
