/*
 * Completes the caller's task with the AuthResult from a successful signInWithCredential. It then
 * resets zzax's single pending flow through zzax.zza(context).
 */
package com.google.firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

import java.util.Objects;

/**
 * A {@link OnSuccessListener} implementation for the sign-in flow of {@link zzax}.
 */
final class zzaz implements OnSuccessListener {

    private final TaskCompletionSource zza;
    private final Context zzb;

    zzaz(zzax outer,
         TaskCompletionSource completionSource,
         Context context) {
        this.zza = completionSource;
        this.zzb = context;
        Objects.requireNonNull(outer);
    }

    @Override
    public final void onSuccess(Object object) {
        // The raw listener type delivers Object, so this cast relies on zzax attaching the
        // listener only to an AuthResult task.
        AuthResult authResult = (AuthResult) object;
        zza.setResult(authResult);
        zzax.zza(zzb);
    }
}
