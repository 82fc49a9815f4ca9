package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/** GitHub credential: the access token (zza). */
public class GithubAuthCredential extends TokenAuthCredential {
    GithubAuthCredential(String first, String second) {
        super("github.com", first, second);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(GithubAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(null, credential.zza, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public final AuthCredential zza() {
        return new GithubAuthCredential(this.zza, this.zzb);
    }
}
