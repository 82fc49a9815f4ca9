package com.google.android.play.core.review.internal;

/**
 * Told when the bound service's process dies.
 */
public interface zzo {
    void zza();
}
