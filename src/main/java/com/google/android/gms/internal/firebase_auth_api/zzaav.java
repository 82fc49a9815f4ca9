/*
 * Callback that hands a zzahw result straight to the listener, or passes an error string through
 * zzao.zza. The client argument is only null-checked.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Objects;

final class zzaav implements zzafw {
    private final zzaem zza;

    zzaav(zzaas client, zzaem completionListener) {
        this.zza = completionListener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object object) {
        this.zza.zza((zzahw) object);
    }

    @Override
    public final void zza(String error) {
        this.zza.zza(com.google.firebase.auth.internal.zzao.zza(error));
    }
}
