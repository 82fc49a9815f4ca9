/*
 * Models an operation that takes an email and a password and returns Void. When started, it wraps
 * itself and the task source in a zzafq stored in zzg. It then hands the email, the password and
 * the zzb field to the sender.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzacq extends zzafg<Void, com.google.firebase.auth.internal.zzl> {

    private final String zzv;
    private final String zzw;

    public zzacq(String email, String password) {
        super(7);
        // A null or empty email is rejected here; the password is stored without any check.
        this.zzv = Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{38597, 166, 170, 161, 160, 229, 166, 164, 171, 171, 170, 177, 229, 167, 160, 229, 171, 176, 169, 169, 229, 170, 183, 229, 160, 168, 181, 177, 188}));
        this.zzw = password;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{2005, 180, 165, 165, 185, 172, 148, 182, 161, 188, 186, 187, 150, 186, 177, 176});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        // zzg is set before the send so it already exists when the sender is called.
        this.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, this.zzw, this.zzb);
    }

    @Override
    public final void zzb() {
        // Passes null, the only value of the Void result type.
        zzb(null);
    }
}
