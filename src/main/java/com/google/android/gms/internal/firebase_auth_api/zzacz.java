/*
 * Completes a multi-factor sign-in. The send step passes the session token, assertion and display
 * name to zzaep.zza, in a different order from the constructor's parameters. zzb() builds a user
 * from zzc and zzk_2. If zzd is set and its uid differs from the new user's uid, ignoring case, it
 * reports Status 17024. Otherwise it records the user through zze.zza and returns the user in a
 * zzz.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.MultiFactorAssertion;

final class zzacz extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final MultiFactorAssertion zzv;
    private final String zzw;
    private final String zzx;

    public zzacz(MultiFactorAssertion assertion, String sessionToken, String displayName) {
        super(2);
        this.zzv = Preconditions.checkNotNull(assertion);
        this.zzw = Preconditions.checkNotEmpty(sessionToken);
        this.zzx = displayName;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{24656, 54, 57, 62, 49, 60, 57, 42, 53, 29, 54, 49, 3, 57, 55, 62, 25, 62});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzw, zzv, zzx, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        // When zzd is null, no comparison is made and the new user is accepted. Example: "abc" and
        // "ABC" match, while "abc" and "abd" take the 17024 branch.
        if (zzd != null && !zzd.getUid().equalsIgnoreCase(user.getUid())) {
            zza(new Status(17024));
        } else {
            zze.zza(zzj, user);
            zzb(new com.google.firebase.auth.internal.zzz(user));
        }
    }
}
