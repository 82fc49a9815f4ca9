/*
 * Runnable that zzafi posts on the operation's executor: it locks the operation's callbacks list
 * zzh and, if the list is non-empty, runs the stored zzafn action on its first entry. The action
 * runs while the lock is held and gets no extra arguments.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;

final class zzafo implements Runnable {
    private final zzafn zza;
    private final zzafi zzb;

    zzafo(zzafi handler, zzafn dispatcher) {
        this.zza = dispatcher;
        Objects.requireNonNull(handler);
        this.zzb = handler;
    }

    @Override
    public final void run() {
        Object lock = this.zzb.zza.zzh;
        synchronized (lock) {
            // Deliver only to the first registered callbacks, if any.
            if (!this.zzb.zza.zzh.isEmpty()) {
                zzafn dispatcher = this.zza;
                PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = (PhoneAuthProvider.OnVerificationStateChangedCallbacks) this.zzb.zza.zzh.get(0);
                dispatcher.zza(callbacks);
            }

        }
    }
}
