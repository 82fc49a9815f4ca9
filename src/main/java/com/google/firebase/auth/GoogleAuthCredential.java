package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/** Google credential: an ID token (zza) and/or an access token (zzb). */
public class GoogleAuthCredential extends TokenAuthCredential {
    GoogleAuthCredential(String first, String second) {
        super("google.com", first, second);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(GoogleAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(credential.zza, credential.zzb, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public final AuthCredential zza() {
        return new GoogleAuthCredential(this.zza, this.zzb);
    }
}
