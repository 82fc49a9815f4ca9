/*
 * Built by zzafi.zzb(String) once its state-8 check passes, then run by zzafo on the operation's
 * executor, so onCodeSent reaches only the first callbacks in zzh.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;

/**
 * Delivers a verification id to onCodeSent, together with the token from
 * ForceResendingToken.zza().
 */
final class zzafk implements zzafn {
    private final String zza;

    zzafk(zzafi handler, String verificationId) {
        this.zza = verificationId;
        // A null handler throws here, but the id is not checked and reaches onCodeSent as given.
        Objects.requireNonNull(handler);
    }

    @Override
    public final void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        callbacks.onCodeSent(this.zza, PhoneAuthProvider.ForceResendingToken.zza());
    }
}
