/*
 * Forwards both outcomes unchanged to a wrapped zzafw. A success value is first cast to zzahw, so
 * any other type throws ClassCastException here.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

final class zzacp implements zzafw {

    private final zzafw zza;

    zzacp(zzaas client, zzafw delegate) {
        this.zza = delegate;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object response) {
        zzahw accountResponse = (zzahw) response;
        zza.zza(accountResponse);
    }

    @Override
    public final void zza(String serverResponse) {
        zza.zza(serverResponse);
    }
}
