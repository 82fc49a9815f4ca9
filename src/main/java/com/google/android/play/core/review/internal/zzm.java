package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Posted by zzt.zzp: hands the request to zzt.zzm on the handler thread, which runs, queues or
 * binds for it.
 */
final class zzm extends zzj {

    final zzj zza;
    final zzt zzb;

    zzm(zzt client, TaskCompletionSource taskCompletionSource, zzj request) {
        super(taskCompletionSource);
        this.zzb = client;
        this.zza = request;
    }

    @Override
    public final void zza() {
        zzt.zzm(this.zzb, this.zza);
    }
}
