/*
 * Runs the action, and on SecurityException retries it once with the Binder calling identity
 * cleared. The identity is restored afterwards even if the retry throws.
 */
package com.google.android.gms.internal.auth;

import android.os.Binder;

public final class zzcj {
    public static Object zza(zzck action) {
        try {
            return action.zza();
        } catch (SecurityException securityException) {
            long identity = Binder.clearCallingIdentity();
            try {
                return action.zza();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
    }
}
