/*
 * Sends a multi-factor assertion, session token, display name and phone number through the request
 * sender and completes with no value, since the result type is Void. The send step first stores a
 * zzafq wrapping the completion source in zzg. zzb() builds a user from zzc and zzk_2 and passes
 * it with zzj to zze.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.MultiFactorAssertion;

final class zzacw extends zzafg<Void, com.google.firebase.auth.internal.zzl> {

    private final MultiFactorAssertion zzv;
    private final String zzw;
    private final String zzx;
    private final String zzy;

    public zzacw(MultiFactorAssertion assertion, String sessionToken, String displayName, String phoneNumber) {
        super(2);
        // The assertion must be non-null and sessionToken non-empty, or checkNotNull and
        // checkNotEmpty throw; displayName and phoneNumber are not checked.
        this.zzv = Preconditions.checkNotNull(assertion);
        this.zzw = Preconditions.checkNotEmpty(sessionToken);
        this.zzx = displayName;
        this.zzy = phoneNumber;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{30112, 198, 201, 206, 193, 204, 201, 218, 197, 237, 198, 193, 229, 206, 210, 207, 204, 204, 205, 197, 206, 212});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzw, zzx, zzy, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        zze.zza(zzj, user);
        // The user is recorded by zze.zza above, but null is reported because the result type is
        // Void.
        zzb(null);
    }
}
