package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.PhoneAuthCredential;

/** Turns a phone credential into its sign-in request. */
public final class zzafx {
    private zzafx() {
    }

    public static zzajh zza(PhoneAuthCredential credential) {
        Preconditions.checkNotNull(credential);
        return new zzajh(credential.zzc(), credential.getSmsCode(), credential.zzb(), credential.zzd(), credential.zzf());
    }
}
