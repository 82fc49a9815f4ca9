/*
 * Operation contract: zza() names it, and the two-argument zza runs it against a client.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface zzafr<ResultT> {
    String zza();

    void zza(TaskCompletionSource<ResultT> taskSource, zzaep client);
}
