/*
 * Sends an email credential, wrapped with a tenant id, through the request sender. When the
 * reply's user has the current user's uid, it stores that user and completes the task with no
 * value. The constructor builds the request once, zza(TaskCompletionSource, zzaep) installs the
 * completion wrapper and dispatches, and zzb() then reads the reply state kept by the base class.
 * A reply for a different uid fails the task with Status code 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;

final class zzadj extends zzafg<Void, com.google.firebase.auth.internal.zzl> {

    private final zzagy zzv;

    public zzadj(EmailAuthCredential emailAuthCredential, String tenantId) {
        super(2);
        // A null credential throws here, before zzv is built, so zzv never wraps null.
        Preconditions.checkNotNull(emailAuthCredential, decrypt_string.decrypt(new int[]{23173, 198, 247, 224, 225, 224,
                235, 241, 236, 228, 233, 165, 230, 228, 235, 235, 234, 241, 165, 231, 224, 165, 235, 240, 233, 233}));
        // The middle argument is fixed to null, and tenantId is passed unchecked, so it may be
        // null.
        this.zzv = new zzagy(emailAuthCredential, null, tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{33814, 100, 115, 119, 99, 98, 126, 115, 120, 98, 127, 117, 119, 98, 115,
                65, 127, 98, 126, 83, 123, 119, 127, 122, 90, 127, 120, 125});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        // The zzafq wrapper pairing this operation with the task source is stored in zzg before
        // the send call.
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        FirebaseUser user = zzacr.zza(super.zzc, super.zzk_2);
        // Only accept the result if it belongs to the current user.
        if (super.zzd.getUid().equalsIgnoreCase(user.getUid())) {
            // The uid test ignores case, so "Ab1" and "ab1" count as the same user; on a match zze
            // gets the user together with zzj before the task completes with null.
            super.zze.zza(super.zzj, user);
            super.zzb(null);
            return;
        }
        // Reached only on a uid mismatch: no user is stored and the task fails with code 17024.
        super.zza(new Status(17024));
    }
}
