/*
 * Built by zzafi.zza(Status) only in state 8, after the message may have been remapped to a fixed
 * code, and later run by zzafo on the operation's executor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;

/**
 * Delivers a failure to onVerificationFailed after converting the status with zzaeo.zza.
 */
final class zzafl implements zzafn {
    private final Status zza;

    zzafl(zzafi handler, Status status) {
        this.zza = status;
        Objects.requireNonNull(handler);
    }

    @Override
    public final void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args) {
        // The status is converted when the delivery runs on the executor, not when the failure
        // arrives.
        callbacks.onVerificationFailed(zzaeo.zza(this.zza));
    }
}
