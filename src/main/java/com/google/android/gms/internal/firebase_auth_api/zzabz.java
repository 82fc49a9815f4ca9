/*
 * Turns a zzahb reply into a zzahw from zzb(), zza(), a duration computed by zzahy.zza from zza(),
 * and a fixed string. It passes the zzahw to zzaas.zza on the client stored directly here, not
 * through a parent.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Builds new tokens from the response and hands them to the client.
 */
final class zzabz implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzabz(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
        zzb = client;
    }

    @Override
    public final void zza(Object result) {
        zzahb response = (zzahb) result;
        // The same zza() value feeds both the duration and the second zzahw argument.
        long duration = zzahy.zza(response.zza());
        zzahw startResponse = new zzahw(
                response.zzb(),
                response.zza(),
                Long.valueOf(duration),
                decrypt_string.decrypt(new int[]{49211, 121, 94, 90, 73, 94, 73}));
        // The fifth argument is false. The listener and this instance are the last two arguments.
        zzaas.zza(
                zzb,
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
