/*
 * Sends an email, password, continue URL and tenant id through the request sender. On reply it
 * stores the resulting user and completes the task with zzz(user). Unlike the class in zzadk.java,
 * it does not compare the returned uid with the current user, so no reply is rejected for
 * belonging to a different user.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzadx extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
    private final String zzv;
    private final String zzw;
    private final String zzx;
    private final String zzy;

    public zzadx(String email, String password, String continueUrl, String tenantId) {
        super(2);
        // Email and password must be non-null and non-empty; failing either check throws before
        // any field is set.
        Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{58958, 43, 35, 47, 39, 34, 110, 45, 47, 32,
                32, 33, 58, 110, 44, 43, 110, 32, 59, 34, 34, 110, 33, 60, 110, 43, 35, 62, 58, 55}));
        Preconditions.checkNotEmpty(password, decrypt_string.decrypt(new int[]{53032, 88, 73, 91, 91, 95, 71, 90, 76, 8,
                75, 73, 70, 70, 71, 92, 8, 74, 77, 8, 70, 93, 68, 68, 8, 71, 90, 8, 77, 69, 88, 92, 81}));
        this.zzv = email;
        this.zzw = password;
        this.zzx = continueUrl;
        this.zzy = tenantId;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{11670, 229, 255, 241, 248, 223, 248, 193, 255, 226, 254, 211, 251, 247,
                255, 250, 215, 248, 242, 198, 247, 229, 229, 225, 249, 228, 242});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // The strings reach the sender in constructor order, then the base-class zzb value.
        authRequestSender.zzb(this.zzv, this.zzw, this.zzx, this.zzy, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // Any returned user is stored and becomes the result, because no uid check comes first.
        super.zze.zza(super.zzj, user);
        super.zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
