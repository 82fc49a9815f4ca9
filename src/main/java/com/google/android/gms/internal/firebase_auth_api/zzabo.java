/*
 * Turns a zzahw result into a new zzaim whose zzd is the result's zzc() and whose zzc and zzf are
 * set to null. It then passes the listener, result and request to the static zzaas.zza; errors
 * reach the listener as a Status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabo implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzabo(zzaas client, zzaem listener) {
        this.zza = listener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzahw loginResponse = (zzahw) obj;
        zzaim request = new zzaim();
        request.zzd(loginResponse.zzc()).zzc(null).zzf(null);
        zzaas.zza(zzb, zza, loginResponse, request, this);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
