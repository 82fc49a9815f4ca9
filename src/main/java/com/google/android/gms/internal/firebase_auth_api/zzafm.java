/*
 * Built by zzafi.zza(String) in state 8 after zzu is set, then run by zzafo on the executor
 * against only the first callbacks in zzh.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;

/**
 * Delivers a verification id to onCodeAutoRetrievalTimeOut.
 */
final class zzafm implements zzafn {
    private final String zza;

    zzafm(zzafi handler, String verificationId) {
        this.zza = verificationId;
        // A null handler throws here; a null id is passed on unchanged.
        Objects.requireNonNull(handler);
    }

    @Override
    public final void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        callbacks.onCodeAutoRetrievalTimeOut(this.zza);
    }
}
