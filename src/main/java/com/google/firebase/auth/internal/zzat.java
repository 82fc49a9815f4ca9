/*
 * Runnable that the scheduler posts. Each run resolves FirebaseAuth for the stored app name. Only
 * if a user is signed in does it force a fresh ID token and attach a zzas listener, so that
 * network failures start the backoff retry.
 */
package com.google.firebase.auth.internal;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import java.util.Objects;

final class zzat implements Runnable {
    final zzaq zza;
    private final String zzb;

    zzat(zzaq scheduler, String appName) {
        this.zza = Objects.requireNonNull(scheduler);
        this.zzb = Preconditions.checkNotEmpty(appName);
    }

    @Override
    public final void run() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance(this.zzb));
        // With no signed-in user, nothing is requested and nothing is rescheduled.
        if (firebaseAuth.getCurrentUser() != null) {
            Task<GetTokenResult> task = firebaseAuth.getAccessToken(true);
            zzaq.zza().v(decrypt_string.decrypt(new int[]{15508, 192, 251, 255, 241, 250, 180, 230, 241, 242, 230, 241, 231, 252, 253, 250, 243, 180, 231, 224, 245, 230, 224, 241, 240}), new Object[0]);
            task.addOnFailureListener(new zzas(this));
        }
    }
}
