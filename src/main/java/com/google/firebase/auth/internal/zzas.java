/*
 * Retries the token refresh only when it failed for lack of network. Such a failure is logged and
 * handed to the scheduler's zzd backoff. Any other exception is dropped and schedules nothing
 * further.
 */
package com.google.firebase.auth.internal;

import com.common.decrypt_string;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

import java.util.Objects;

final class zzas implements OnFailureListener {
    private final zzat zza;

    zzas(zzat task) {
        this.zza = Objects.requireNonNull(task);
    }

    @Override
    public final void onFailure(Exception e) {
        if (e instanceof FirebaseNetworkException) {
            zzaq.zza().v(decrypt_string.decrypt(new int[]{19781, 3, 36, 44, 41, 48, 55, 32, 101, 49, 42, 101, 55, 32, 35, 55, 32, 54, 45, 101, 49, 42, 46, 32, 43, 126, 101, 54, 38, 45, 32, 33, 48, 41, 44, 43, 34, 101, 55, 32, 35, 55, 32, 54, 45, 101, 36, 35, 49, 32, 55, 101, 35, 36, 44, 41, 48, 55, 32}), new Object[0]);
            // Reaches the scheduler through the zzat runnable that attached this listener.
            this.zza.zza.zzd();
        }
    }
}
