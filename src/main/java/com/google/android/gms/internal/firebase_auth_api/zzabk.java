/*
 * First step of a two-step chain: the zzahw result's zzc() is written into the stored zzajh. The
 * zzajh is then sent through the object that zzaas.zza(zza) returns, with a zzabn handling the
 * reply. zza is left package-visible, and zzabn reads it as zzc.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabk implements zzafw {
    private final zzajh zzb;
    private final zzaem zzc;
    final zzaas zza;

    zzabk(zzaas client, zzajh providerConfig, zzaem listener) {
        this.zzb = providerConfig;
        this.zzc = listener;
        this.zza = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzahw response = (zzahw) obj;
        zzb.zza(response.zzc());
        zzaas.zza(zza).zza(zzb,
                new zzabn(this, zzc, this));
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zzc.zza(status);
    }
}
