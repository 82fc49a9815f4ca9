/*
 * Action that zzafi posts when verification completes in state 8: it hands the stored
 * PhoneAuthCredential to the given callbacks' onVerificationCompleted and ignores any extra args.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;

final class zzafj implements zzafn {
    private final PhoneAuthCredential zza;

    zzafj(zzafi handler, PhoneAuthCredential credential) {
        this.zza = credential;
        Objects.requireNonNull(handler);
    }

    @Override
    public final void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        callbacks.onVerificationCompleted(this.zza);
    }
}
