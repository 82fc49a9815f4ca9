/*
 * Turns a zzaji result into one of two outcomes. When zzf() is true, the listener gets a zzaat
 * built from zzc() and zze() and nothing else runs. Otherwise a zzahw built from three result
 * fields and a decoded constant goes, with the listener and this object, to the static zzaas.zza.
 * Error strings reach the listener as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzaax implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzaax(zzaas client, zzaem listener) {
        this.zza = listener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzaji sessionResponse = (zzaji) obj;

        if (sessionResponse.zzf()) {
            zza.zza(new zzaat(
                    sessionResponse.zzc(),
                    sessionResponse.zze(),
                    null));
            return;
        }

        zzahw response = new zzahw(
                sessionResponse.zzd(),
                sessionResponse.zzb(),
                sessionResponse.zza(),
                decrypt_string.decrypt(new int[]{
                        28907, 169, 142, 138, 153, 142, 153
                }));

        zzaas.zza(
                zzb,
                response,
                null,
                null,
                false,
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
