package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;

/**
 * A callback for handling a status.
 */
public interface zzau {

    /**
     * Called with a status.
     *
     * @param status the status.
     */
    public void zza(Status status);
}
