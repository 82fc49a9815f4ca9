/*
 * Turns a zzaiq reply into a zzahw and hands it to zzaas.zza on the stored client. Unlike zzabw
 * and zzabz, the duration comes straight from response.zza() rather than from zzahy.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Builds new tokens from the response and hands them to the client.
 */
final class zzacj implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzacj(zzaas client, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(client);
        zzb = client;
    }

    @Override
    public final void zza(Object result) {
        zzaiq response = (zzaiq) result;
        // The argument order is zzc(), zzb(), then zza() boxed with Long.valueOf.
        zzahw startResponse = new zzahw(
                response.zzc(),
                response.zzb(),
                Long.valueOf(response.zza()),
                decrypt_string.decrypt(new int[]{625, 51, 20, 16, 3, 20, 3}));
        // The fifth argument is true here, where zzabs, zzabw and zzabz pass false. Everything
        // else matches those calls.
        zzaas.zza(
                zzb,
                startResponse,
                null,
                null,
                true,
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
