/*
 * Receives a zzahq result and, without reading it, sends the listener a null zzaig; error strings
 * are converted by zzao.zza into a Status for the listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabc implements zzafw {
    private final zzaem zza;

    zzabc(zzaas client, zzaem listener) {
        this.zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzahq noOpParser = (zzahq) obj;
        zza.zza((zzaig) null);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
