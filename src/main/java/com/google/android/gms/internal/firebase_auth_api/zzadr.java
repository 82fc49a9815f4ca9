/*
 * Builds a zzahn request from the fixed value 4 and a required continue URL, optionally adding
 * action code settings, then sends it and completes with null. The base class receives 6, and no
 * user state is touched.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.ActionCodeSettings;

final class zzadr extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
    private final zzahn zzv;

    public zzadr(String continueUrl, ActionCodeSettings actionCodeSettings) {
        super(6);
        // A null or empty continueUrl throws before the request object exists.
        Preconditions.checkNotEmpty(continueUrl, decrypt_string.decrypt(new int[]{17280, 244, 239, 235, 229, 238, 160,
                227, 225, 238, 238, 239, 244, 160, 226, 229, 160, 238, 245, 236, 236, 160, 239, 242, 160, 229, 237, 240,
                244, 249}));
        // The value 4 is fixed here, whereas the class in zzadq.java derives this value from the
        // settings.
        this.zzv = new zzahn(4);
        this.zzv.zzd(continueUrl);
        // Settings are optional: when null, the request carries only the continue URL.
        if (actionCodeSettings != null) {
            this.zzv.zza(actionCodeSettings);
        }
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{32222, 173, 187, 176, 186, 155, 179, 191, 183, 178, 136, 187, 172, 183,
                184, 183, 189, 191, 170, 183, 177, 176});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        // Completes with null and reads nothing from the reply.
        super.zzb(null);
    }
}
