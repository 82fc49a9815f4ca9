/*
 * Forwards a zzaig result to the listener unchanged and turns error strings into a Status via
 * zzao.zza; the client is null-checked but not stored.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabf implements zzafw {
    private final zzaem zza;

    zzabf(zzaas client, zzaem listener) {
        this.zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzaig signUpResponse = (zzaig) obj;
        zza.zza(signUpResponse);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
