package com.google.android.play.core.review.internal;

/**
 * Fails the requests that waited for a bind the system refused.
 */
final class zzu extends Exception {
    zzu() {
        super();
    }
}
