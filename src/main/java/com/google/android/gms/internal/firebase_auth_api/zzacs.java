/*
 * Holds one request built from three strings. When run, it sends that request through the given
 * zzaep and completes with a null result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.zzl;

final class zzacs extends zzafg<Void, zzl> {
    private final zzaid zzv;

    public zzacs(String str, String str2, String str3) {
        super(4);
        // str and str2 must be non-empty, or checkNotEmpty throws with a fixed message. str3 goes
        // into zzaid unchecked and may be null.
        Preconditions.checkNotEmpty(str, decrypt_string.decrypt(new int[]{32702, 221, 209, 218, 219, 158, 221, 223, 208, 208, 209, 202, 158, 220, 219, 158, 208, 203, 210, 210, 158, 209, 204, 158, 219, 211, 206, 202, 199}));
        Preconditions.checkNotEmpty(str2, decrypt_string.decrypt(new int[]{16982, 56, 51, 33, 118, 38, 55, 37, 37, 33, 57, 36, 50, 118, 53, 55, 56, 56, 57, 34, 118, 52, 51, 118, 56, 35, 58, 58, 118, 57, 36, 118, 51, 59, 38, 34, 47}));
        this.zzv = new zzaid(str, str2, str3);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{58507, 232, 228, 229, 237, 226, 249, 230, 219, 234, 248, 248, 252, 228, 249, 239, 217, 238, 248, 238, 255});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        // The zzafq wrapping this operation and the completion source is stored before the request
        // is sent, so it is already set when the sender is called.
        this.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, this.zzb);
    }

    @Override
    public final void zzb() {
        // Completes with null, matching the Void result type.
        zzb(null);
    }
}
