/*
 * Handles a zzagx result the same way zzaax handles its result type. A true zzf() sends the
 * listener a zzaat built from zzc() and zze() and stops there. Otherwise a zzahw built from zzd(),
 * zzb(), zza() and a decoded constant goes, with the listener and this object, to the static
 * zzaas.zza. Errors reach the listener as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzaaz implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzaaz(zzaas client, zzaem listener) {
        this.zza = listener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzagx idTokenResponse = (zzagx) obj;

        if (idTokenResponse.zzf()) {
            zza.zza(new zzaat(
                    idTokenResponse.zzc(),
                    idTokenResponse.zze(),
                    null));
            return;
        }

        zzahw response = new zzahw(
                idTokenResponse.zzd(),
                idTokenResponse.zzb(),
                idTokenResponse.zza(),
                decrypt_string.decrypt(new int[]{
                        41536, 2, 37, 33, 50, 37, 50
                }));

        // Unlike zzaax, the fifth argument comes from the result's zzg() rather than a fixed
        // false.
        zzaas.zza(
                zzb,
                response,
                null,
                null,
                idTokenResponse.zzg(),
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
