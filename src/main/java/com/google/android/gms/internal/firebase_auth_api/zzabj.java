/*
 * Builds a zzahw from a zzajk result's zzd(), zzb(), zza() and a decoded constant, then continues
 * through the static zzaas.zza with the listener and this object. Error strings reach the listener
 * as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabj implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzabj(zzaas client, zzaem listener) {
        this.zza = listener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzajk response = (zzajk) obj;
        zzahw credential = new zzahw(
                response.zzd(),
                response.zzb(),
                response.zza(),
                decrypt_string.decrypt(new int[]{
                        20496, 82, 117, 113, 98, 117, 98
                }));

        // The fifth argument is the result's zzf() flag.
        zzaas.zza(
                zzb,
                credential,
                null,
                null,
                response.zzf(),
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
