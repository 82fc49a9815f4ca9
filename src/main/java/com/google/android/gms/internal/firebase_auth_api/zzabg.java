/*
 * Unwraps a zzaij result by its zza() value and passes that to the listener's zzb method, while
 * error strings go to the listener as a Status from zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabg implements zzafw {
    private final zzaem zza;

    zzabg(zzaas authenticator, zzaem listener) {
        this.zza = listener;
        Objects.requireNonNull(authenticator);
    }

    @Override
    public final void zza(Object obj) {
        zzaij signUpResponse = (zzaij) obj;
        zza.zzb(signUpResponse.zza());
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
