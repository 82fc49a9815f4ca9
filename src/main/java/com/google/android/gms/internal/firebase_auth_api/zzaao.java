/*
 * Holds the PhoneAuthCredential given at construction and returns it through zza().
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthCredential;

public final class zzaao {
    private final PhoneAuthCredential zza;

    public zzaao(PhoneAuthCredential phoneAuthCredential, String value) {
        this.zza = phoneAuthCredential;
    }

    public final PhoneAuthCredential zza() {
        return this.zza;
    }
}
