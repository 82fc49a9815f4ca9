/*
 * Sends a phone credential for the current user. zzafx.zza converts the credential, and the result
 * is paired with zzd.zze() in a zzaia request. zzb() then builds the user, records it with zzj and
 * returns it as an AuthResult.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;

final class zzadf extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final PhoneAuthCredential zzv;

    public zzadf(PhoneAuthCredential credential) {
        super(2);
        // The reference is stored after the check instead of taking checkNotNull's return value;
        // both give the same reference.
        Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{40446, 157, 140, 155, 154, 155, 144, 138, 151, 159, 146, 222, 157, 159, 144, 144, 145, 138, 222, 156, 155, 222, 144, 139, 146, 146}));
        this.zzv = credential;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{38833, 221, 216, 223, 218, 225, 217, 222, 223, 212, 240, 196, 197, 217, 242, 195, 212, 213, 212, 223, 197, 216, 208, 221});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        // zzd must be non-null here, and the credential is converted at send time, not at
        // construction.
        authRequestSender.zza(new zzaia(zzd.zze(), zzafx.zza(zzv)), zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        zze.zza(zzj, user);
        zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
