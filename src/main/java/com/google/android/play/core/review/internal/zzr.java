package com.google.android.play.core.review.internal;

/**
 * Marker parameter of zzs's constructor; callers pass null.
 */
final class zzr {
    private zzr() {
    }
}
