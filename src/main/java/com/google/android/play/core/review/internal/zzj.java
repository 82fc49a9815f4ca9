package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A unit of work run on zzt's handler. A failure while running fails the task it belongs to.
 */
public abstract class zzj implements Runnable {

    private final TaskCompletionSource zza;

    zzj() {
        this.zza = null;
    }

    public zzj(TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    protected abstract void zza();

    final TaskCompletionSource zzb() {
        return this.zza;
    }

    public final void zzc(Exception exception) {
        if (this.zza != null) {
            this.zza.trySetException(exception);
        }
    }

    @Override
    public final void run() {
        try {
            zza();
        } catch (Exception e) {
            zzc(e);
        }
    }
}
