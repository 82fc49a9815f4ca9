package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/** Play Games credential: the server auth code (zza). */
public class PlayGamesAuthCredential extends TokenAuthCredential {
    PlayGamesAuthCredential(String first, String second) {
        super("playgames.google.com", first, second);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(PlayGamesAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(credential.zza, null, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public final AuthCredential zza() {
        return new PlayGamesAuthCredential(this.zza, this.zzb);
    }
}
