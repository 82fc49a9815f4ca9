package com.google.firebase.auth.internal;

/**
 * Extension of {@link zzau} with a callback that takes no status.
 */
public interface zzav extends zzau {

    /**
     * Called without a status.
     */
    public void zza();
}
