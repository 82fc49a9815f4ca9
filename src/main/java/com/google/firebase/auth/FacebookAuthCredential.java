package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/** Facebook credential: the access token (zza). */
public class FacebookAuthCredential extends TokenAuthCredential {
    FacebookAuthCredential(String first, String second) {
        super("facebook.com", first, second);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(FacebookAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(null, credential.zza, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public final AuthCredential zza() {
        return new FacebookAuthCredential(this.zza, this.zzb);
    }
}
