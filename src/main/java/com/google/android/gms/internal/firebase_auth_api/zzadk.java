/*
 * Sends an email, password, continue URL and tenant id through the request sender. When the
 * returned user's uid equals the current user's, ignoring case, it stores that user and completes
 * the task with a zzz wrapping it. The constructor only validates and keeps the four strings.
 * zza(TaskCompletionSource, zzaep) installs the zzafq wrapper and then dispatches, and zzb() turns
 * the reply state held by the base class into the result. A uid mismatch fails the task with
 * Status code 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzadk extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
    private final String zzv;
    private final String zzw;
    private final String zzx;
    private final String zzy;

    public zzadk(String email, String password, String continueUrl, String tenantId) {
        super(2);
        // Email and password must both be non-null and non-empty; a failed check throws before any
        // field is assigned, while continueUrl and tenantId are kept as given, null included.
        Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{37330, 183, 191, 179, 187, 190, 242, 177,
                179, 188, 188, 189, 166, 242, 176, 183, 242, 188, 167, 190, 190, 242, 189, 160, 242, 183, 191, 162, 166,
                171}));
        Preconditions.checkNotEmpty(password, decrypt_string.decrypt(new int[]{61940, 132, 149, 135, 135, 131, 155, 134,
                144, 212, 151, 149, 154, 154, 155, 128, 212, 150, 145, 212, 154, 129, 152, 152, 212, 155, 134, 212, 145,
                153, 132, 128, 141}));
        this.zzv = email;
        this.zzw = password;
        this.zzx = continueUrl;
        this.zzy = tenantId;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{6139, 137, 158, 154, 142, 143, 147, 158, 149, 143, 146, 152, 154, 143,
                158, 172, 146, 143, 147, 190, 150, 154, 146, 151, 171, 154, 136, 136, 140, 148, 137, 159, 172, 146, 143,
                147, 191, 154, 143, 154});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // The four strings reach the sender in constructor order, followed by the base-class zzb
        // value.
        authRequestSender.zzb(this.zzv, this.zzw, this.zzx, this.zzy, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // Only accept the result if it belongs to the current user.
        if (super.zzd.getUid().equalsIgnoreCase(user.getUid())) {
            // zze is updated with the user before zzb completes the task, so the stored user is in
            // place when the result is delivered.
            super.zze.zza(super.zzj, user);
            super.zzb(new com.google.firebase.auth.internal.zzz(user));
            return;
        }
        // On a uid mismatch nothing is stored and the task fails with code 17024.
        super.zza(new Status(17024));
    }
}
