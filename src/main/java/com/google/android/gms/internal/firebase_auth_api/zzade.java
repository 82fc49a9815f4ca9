/*
 * Sends an email credential converted against the current user. zzv.zza(zzd) is wrapped in a zzagy
 * with two null arguments and passed to zzaep.zza. zzb() builds the user from zzc and zzk_2,
 * records it with zzj through zze.zza, and returns it in a zzz.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;

final class zzade extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final EmailAuthCredential zzv;

    public zzade(EmailAuthCredential credential) {
        super(2);
        this.zzv = Preconditions.checkNotNull(credential, decrypt_string.decrypt(new int[]{23947, 232, 249, 238, 239, 238, 229, 255, 226, 234, 231, 171, 232, 234, 229, 229, 228, 255, 171, 233, 238, 171, 229, 254, 231, 231}));
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{7338, 198, 195, 196, 193, 239, 199, 203, 195, 198, 235, 223, 222, 194, 233, 216, 207, 206, 207, 196, 222, 195, 203, 198});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        // The conversion reads zzd at send time, not at construction, so zzd must be set before
        // this call.
        authRequestSender.zza(new zzagy(zzv.zza(zzd), null, null), zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        zze.zza(zzj, user);
        zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
