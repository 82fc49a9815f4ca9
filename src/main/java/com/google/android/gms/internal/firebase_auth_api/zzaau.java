/*
 * Callback for a zzain request. On success it builds a zzahw from the zzaiq response and carries
 * the flow on through zzaas, with flag true and itself as the request callback. On failure the
 * error string goes through zzao.zza to the listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Objects;

final class zzaau implements zzafw {
    private final zzaem zza;
    private final zzaas zzb;

    zzaau(zzaas client, zzaem completionListener) {
        this.zza = completionListener;
        this.zzb = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object object) {
        zzaiq response = (zzaiq) object;
        // The response's zza() is boxed to Long for the zzahw constructor.
        zzahw token = new zzahw(response.zzc(), response.zzb(), Long.valueOf(response.zza()), decrypt_string.decrypt(new int[]{38295, 213, 242, 246, 229, 242, 229}));
        zzaas.zza(this.zzb, token, null, null, Boolean.valueOf(true), null, this.zza, this);
    }

    @Override
    public final void zza(String error) {
        this.zza.zza(com.google.firebase.auth.internal.zzao.zza(error));
    }
}
