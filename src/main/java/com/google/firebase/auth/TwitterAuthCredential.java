package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/** Twitter credential: token (zza) and secret (zzb). */
public class TwitterAuthCredential extends TokenAuthCredential {
    TwitterAuthCredential(String first, String second) {
        super("twitter.com", first, second);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(TwitterAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(null, credential.zza, credential.getProvider(), null, credential.zzb, null, tenantId, null, null);
    }

    @Override
    public final AuthCredential zza() {
        return new TwitterAuthCredential(this.zza, this.zzb);
    }
}
