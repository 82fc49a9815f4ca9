/*
 * Sends an email, password, continue URL and tenant id through the request sender. When the
 * reply's user has the current user's uid, ignoring case, it stores that user and completes the
 * Void task with null. The constructor validates and keeps the strings, zza(TaskCompletionSource,
 * zzaep) installs the zzafq wrapper before dispatching, and zzb() processes the reply. A different
 * uid fails the task with Status code 17024 and leaves the stored user unchanged.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseUser;

final class zzadl extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
    private final String zzv;
    private final String zzw;
    private final String zzx;
    private final String zzy;

    public zzadl(String email, String password, String continueUrl, String tenantId) {
        super(2);
        // Null or empty email or password throws here; continueUrl and tenantId are not checked.
        Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{10651, 254, 246, 250, 242, 247, 187, 248,
                250, 245, 245, 244, 239, 187, 249, 254, 187, 245, 238, 247, 247, 187, 244, 233, 187, 254, 246, 235, 239,
                226}));
        Preconditions.checkNotEmpty(password, decrypt_string.decrypt(new int[]{4226, 242, 227, 241, 241, 245, 237, 240,
                230, 162, 225, 227, 236, 236, 237, 246, 162, 224, 231, 162, 236, 247, 238, 238, 162, 237, 240, 162, 231,
                239, 242, 246, 251}));
        this.zzv = email;
        this.zzw = password;
        this.zzx = continueUrl;
        this.zzy = tenantId;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{23573, 103, 112, 116, 96, 97, 125, 112, 123, 97, 124, 118, 116, 97, 112,
                66, 124, 97, 125, 80, 120, 116, 124, 121, 69, 116, 102, 102, 98, 122, 103, 113});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // The sender receives the strings in the same order they were passed to the constructor,
        // plus the base-class zzb value.
        authRequestSender.zzb(this.zzv, this.zzw, this.zzx, this.zzy, super.zzb);
    }

    @Override
    public final void zzb() {
        FirebaseUser user = zzacr.zza(super.zzc, super.zzk_2);
        // Only accept the result if it belongs to the current user.
        if (super.zzd.getUid().equalsIgnoreCase(user.getUid())) {
            // A uid match ignores case; the user goes to zze with zzj first, then the task
            // completes with null rather than with the user.
            super.zze.zza(super.zzj, user);
            super.zzb(null);
            return;
        }
        // Mismatch path: the task fails with code 17024.
        super.zza(new Status(17024));
    }
}
