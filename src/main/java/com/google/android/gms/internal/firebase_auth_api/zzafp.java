/*
 * Starts an operation asynchronously: zza creates a TaskCompletionSource and posts zzafs with it
 * onto executor zzb. It returns the still-pending Task at once, so zzb must already be set.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class zzafp {
    zzaep zza;
    Executor zzb;

    public final <ResultT> Task<ResultT> zza(zzafr<ResultT> operation) {
        TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
        this.zzb.execute(new zzafs(this, operation, source));
        return source.getTask();
    }
}
