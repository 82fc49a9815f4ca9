package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/** Receives an operation's outcome: a result with a null status, or a failure status. */
public interface zzafh<ResultT> {
    void zza(ResultT result, Status status);
}
