/*
 * Builds a zzahw from a zzajg result's zzc(), zzb(), zza() and a decoded constant, then continues
 * through the static zzaas.zza with the listener and this object. Unlike zzaax, it has no
 * early-exit branch. Error strings reach the listener as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabe implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzabe(zzaas client, zzaem listener) {
        this.zza = listener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzajg response = (zzajg) obj;
        zzahw credential = new zzahw(
                response.zzc(),
                response.zzb(),
                response.zza(),
                decrypt_string.decrypt(new int[]{
                        5471, 29, 58, 62, 45, 58, 45
                }));

        // The fifth argument comes from the result's zzd().
        zzaas.zza(
                zzb,
                credential,
                null,
                null,
                response.zzd(),
                null,
                zza,
                this);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
