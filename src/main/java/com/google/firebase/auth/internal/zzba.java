package com.google.firebase.auth.internal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

/**
 * A {@link OnFailureListener} implementation for the reauthentication flow of {@link zzax}.
 */
final class zzba implements OnFailureListener {

    private final TaskCompletionSource zza;
    private final Context zzb;

    zzba(zzax outer,
         TaskCompletionSource completionSource,
         Context context) {
        // The outer instance is only null-checked and is not kept.
        this.zza = completionSource;
        this.zzb = context;
        Objects.requireNonNull(outer);
    }

    @Override
    public final void onFailure(Exception e) {
        // Fails the caller's task first, then clears the pending flag and receiver so that a new
        // flow can start.
        zza.setException(e);
        zzax.zza(zzb);
    }
}
