/*
 * Passes a zzagw result straight to the listener after a cast, and converts error strings into a
 * Status via zzao.zza before handing them to the listener; the client is only null-checked, not
 * kept.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzabd implements zzafw {
    private final zzaem zza;

    zzabd(zzaas client, zzaem listener) {
        this.zza = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzagw tokenResponseParser = (zzagw) obj;
        zza.zza(tokenResponseParser);
    }

    @Override
    public final void zza(String error) {
        Status status = com.google.firebase.auth.internal.zzao.zza(error);
        zza.zza(status);
    }
}
