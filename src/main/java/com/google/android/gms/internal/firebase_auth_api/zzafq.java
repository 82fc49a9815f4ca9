/*
 * Completes a Task from an operation's outcome. A null status means success and sets the result. A
 * non-null status sets an exception, and which kind depends on what the operation gathered: the
 * snapshot in zzq wins, then the credential in zzn, and otherwise the plain status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class zzafq<ResultT, CallbackT> implements zzafh<ResultT> {
    private final zzafg<ResultT, CallbackT> zza;
    private final TaskCompletionSource<ResultT> zzb;

    public zzafq(zzafg<ResultT, CallbackT> operation, TaskCompletionSource<ResultT> taskSource) {
        this.zza = operation;
        this.zzb = taskSource;
    }

    @Override
    public final void zza(ResultT result, Status status) {
        // zzb must be non-null, otherwise checkNotNull throws NullPointerException with a fixed
        // message.
        Preconditions.checkNotNull(this.zzb, decrypt_string.decrypt(new int[]{48373, 150, 154, 152, 133, 153, 144, 129, 156, 154, 155, 213, 134, 154, 128, 135, 150, 144, 213, 150, 148, 155, 155, 154, 129, 213, 151, 144, 213, 155, 128, 153, 153}));
        // A TaskCompletionSource completes once, so a second call to setResult or setException on
        // the same source throws IllegalStateException.
        if (status != null) {
            if (this.zza.zzq != null) {
                TaskCompletionSource<ResultT> taskSource = this.zzb;
                FirebaseAuth auth = FirebaseAuth.getInstance(this.zza.zzc);
                zzaat userSnapshot = this.zza.zzq;
                FirebaseUser user;
                // Only these two operations pass the current user along with the error.
                if (decrypt_string.decrypt(new int[]{58257, 227, 244, 240, 228, 229, 249, 244, 255, 229, 248, 242, 240, 229, 244, 198, 248, 229, 249, 210, 227, 244, 245, 244, 255, 229, 248, 240, 253}).equals(this.zza.zza())) {
                    user = this.zza.zzd;
                } else if (decrypt_string.decrypt(new int[]{10165, 199, 208, 212, 192, 193, 221, 208, 219, 193, 220, 214, 212, 193, 208, 226, 220, 193, 221, 246, 199, 208, 209, 208, 219, 193, 220, 212, 217, 226, 220, 193, 221, 241, 212, 193, 212}).equals(this.zza.zza())) {
                    user = this.zza.zzd;
                } else {
                    user = null;
                }

                taskSource.setException(zzaeo.zza(auth, userSnapshot, user));
            } else if (this.zza.zzn != null) {
                // Passes the credential together with the email and phone number that zzafi stored
                // beside it.
                this.zzb.setException(zzaeo.zza(status, this.zza.zzn, this.zza.zzo, this.zza.zzp));
            } else {
                this.zzb.setException(zzaeo.zza(status));
            }
        } else {
            this.zzb.setResult(result);
        }
    }
}
