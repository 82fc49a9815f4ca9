/*
 * Second step for an email credential. Once the credential's token resolves to a zzahw, it builds
 * a zzagy from the credential, the token's zzc() and the stored string, then sends it through
 * zzaas. Errors go to the listener through zzao.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.EmailAuthCredential;

import java.util.Objects;

final class zzaaw implements zzafw {
    private final EmailAuthCredential zza;
    private final String zzb;
    private final zzaem zzc;
    private final zzaas zzd;

    zzaaw(zzaas client, EmailAuthCredential emailAuthCredential, String value, zzaem completionListener) {
        this.zza = emailAuthCredential;
        this.zzb = value;
        this.zzc = completionListener;
        this.zzd = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object object) {
        zzaas.zza(this.zzd, new zzagy(this.zza, ((zzahw) object).zzc(), this.zzb), this.zzc);
    }

    @Override
    public final void zza(String error) {
        this.zzc.zza(com.google.firebase.auth.internal.zzao.zza(error));
    }
}
