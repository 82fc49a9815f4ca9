/*
 * Sends a phone credential with a tenant id through the request sender. When the reply's user has
 * the current user's uid, ignoring case, it stores that user and completes the Void task with
 * null. The constructor builds the request, zza(TaskCompletionSource, zzaep) installs the zzafq
 * wrapper and dispatches, and zzb() checks the reply. A different uid fails the task with Status
 * code 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

final class zzadn extends zzafg<Void, com.google.firebase.auth.internal.zzl> {

    private final zzaao zzv;

    public zzadn(PhoneAuthCredential phoneAuthCredential, String tenantId) {
        super(2);
        // A null credential throws here, before zza(false) is called on it.
        Preconditions.checkNotNull(phoneAuthCredential, decrypt_string.decrypt(new int[]{48803, 192, 209, 198, 199, 198,
                205, 215, 202, 194, 207, 131, 192, 194, 205, 205, 204, 215, 131, 193, 198, 131, 205, 214, 207, 207}));
        // zza(false) is called and its return value is not kept; the credential object itself is
        // what gets wrapped next.
        phoneAuthCredential.zza(false);
        this.zzv = new zzaao(phoneAuthCredential, tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{9879, 229, 242, 246, 226, 227, 255, 242, 249, 227, 254, 244, 246, 227,
                242, 192, 254, 227, 255, 199, 255, 248, 249, 242, 212, 229, 242, 243, 242, 249, 227, 254, 246, 251});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // zzg is assigned before the send call.
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        FirebaseUser user = zzacr.zza(super.zzc, super.zzk_2);
        // Only accept the result if it belongs to the current user.
        if (super.zzd.getUid().equalsIgnoreCase(user.getUid())) {
            // On a uid match, the user is stored with zzj, then the task completes with null.
            super.zze.zza(super.zzj, user);
            super.zzb(null);
            return;
        }
        // Mismatch path: the task fails with code 17024.
        super.zza(new Status(17024));
    }
}
