/*
 * Uses a zzahw result to build a zzain request from four strings kept since construction plus the
 * result's zzc(). It then sends the request through the static zzaas.zza with the listener and
 * this object. Error strings reach the listener as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabi implements zzafw {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final zzaem zze;
    private final zzaas zzf;

    zzabi(
            zzaas client,
            String refreshToken,
            String idToken,
            String providerId,
            String tenantId,
            zzaem listener) {
        this.zza = refreshToken;
        this.zzb = idToken;
        this.zzc = providerId;
        this.zzd = tenantId;
        this.zze = listener;
        this.zzf = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzahw response = (zzahw) obj;
        // The third zzain argument is always null here; the sixth is the only value taken from the
        // result.
        zzain request =
                new zzain(
                        zza,
                        zzb,
                        null,
                        zzc,
                        zzd,
                        response.zzc());

        zzaas.zza(zzf, zze, request, this);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zze.zza(status);
    }
}
