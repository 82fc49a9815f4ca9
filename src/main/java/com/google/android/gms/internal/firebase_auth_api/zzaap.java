/*
 * Unchecked exception that only wraps a causing Throwable.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaap extends RuntimeException {
    public zzaap(Throwable cause) {
        super(cause);
    }
}
