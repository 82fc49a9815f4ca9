package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Runs one operation against the shared client; a throw fails the task. */
final class zzafs implements Runnable {
    private final zzafr zza;
    private final TaskCompletionSource zzb;
    private final zzafp zzc;

    zzafs(zzafp client, zzafr operation, TaskCompletionSource source) {
        this.zzc = client;
        this.zza = operation;
        this.zzb = source;
    }

    @Override
    public final void run() {
        try {
            this.zza.zza(this.zzb, this.zzc.zza);
        } catch (RuntimeException e) {
            this.zzb.trySetException(e);
        }
    }
}
