/*
 * Sends a token through zzaep.zzb and completes with a GetTokenResult built from zzj.zzc(). In
 * zzb(), the original token is stored in zzj when zzj.zzd() is empty, and then zzj and zzd are
 * passed to zze.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.GetTokenResult;

final class zzacy extends zzafg<GetTokenResult, com.google.firebase.auth.internal.zzl> {

    private final String zzv;

    public zzacy(String token) {
        super(1);
        Preconditions.checkNotEmpty(token,
                decrypt_string.decrypt(new int[]{28807, 245, 226, 225, 245, 226, 244, 239, 167, 243, 232, 236, 226, 233, 167, 228, 230, 233, 233, 232, 243, 167, 229, 226, 167, 233, 242, 235, 235}));
        this.zzv = token;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{46729, 238, 236, 253, 200, 234, 234, 236, 250, 250, 221, 230, 226, 236, 231});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zzb(zzv, zzb);
    }

    @Override
    public final void zzb() {
        // TextUtils.isEmpty treats null and "" alike, so the sent token is stored in zzj only when
        // zzj.zzd() has no value; an existing value is kept.
        if (TextUtils.isEmpty(zzj.zzd())) {
            zzj.zzc(zzv);
        }

        zze.zza(zzj, zzd);
        // The result is read from zzj.zzc() after the possible update above, so this step must
        // come after it.
        zzb(com.google.firebase.auth.internal.zzbi.zza(zzj.zzc()));
    }
}
