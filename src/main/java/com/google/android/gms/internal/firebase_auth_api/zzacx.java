/*
 * Queries sign-in methods for an email address. The constructor requires a non-empty email, the
 * send step forwards email and continueUri to zzaep.zze, and zzb() turns the list from zzl into a
 * SignInMethodQueryResult. Unlike the sign-in operations in this package, it neither builds nor
 * records a user.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.List;

final class zzacx extends zzafg<SignInMethodQueryResult, com.google.firebase.auth.internal.zzl> {

    private final String zzv;
    private final String zzw;

    public zzacx(String email, String continueUri) {
        super(3);
        Preconditions.checkNotEmpty(email,
                decrypt_string.decrypt(new int[]{3059, 150, 158, 146, 154, 159, 211, 144, 146, 157, 157, 156, 135, 211, 145, 150, 211, 157, 134, 159, 159, 211, 156, 129, 211, 150, 158, 131, 135, 138}));
        this.zzv = email;
        // continueUri is not checked and may be null.
        this.zzw = continueUri;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{52403, 213, 214, 199, 208, 219, 224, 218, 212, 221, 250, 221, 254, 214, 199, 219, 220, 215, 192, 245, 220, 193, 246, 222, 210, 218, 223});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zze(zzv, zzw, zzb);
    }

    @Override
    public final void zzb() {
        // When zzl.zza() returns null, the list comes from zzah.zzg() instead. zzl.zza() is called
        // twice, and checkNotNull guards the second call.
        List list = zzl.zza() == null ? zzah.zzg() : Preconditions.checkNotNull(zzl.zza());
        zzb(new com.google.firebase.auth.internal.zzar(list));
    }
}
