/*
 * Builds a zzahn request from an id token, action code settings, a tenant id and a code, sends it,
 * and completes with null. The name returned by zza() is whatever methodName the caller passed, so
 * one class can carry different operation names.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.ActionCodeSettings;

final class zzadq extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
    private final zzahn zzv;
    private final String zzw;

    public zzadq(String idToken, ActionCodeSettings actionCodeSettings, String tenantId, String oobCode, String methodName) {
        super(4);
        // Only idToken is validated; a null actionCodeSettings throws a NullPointerException on
        // the next line instead.
        Preconditions.checkNotEmpty(idToken, decrypt_string.decrypt(new int[]{61399, 178, 186, 182, 190, 187, 247, 180,
                182, 185, 185, 184, 163, 247, 181, 178, 247, 185, 162, 187, 187, 247, 184, 165, 247, 178, 186, 167, 163,
                174}));
        // The zzahn is constructed from actionCodeSettings.zza(), and the four setters below then
        // fill it in before it is ever sent.
        this.zzv = new zzahn(actionCodeSettings.zza());
        this.zzv.zzb(idToken);
        this.zzv.zza(actionCodeSettings);
        this.zzv.zzc(tenantId);
        this.zzv.zza(oobCode);
        this.zzw = methodName;
    }

    @Override
    public final String zza() {
        // Returns methodName unchanged, which may be null because it is never checked.
        return this.zzw;
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zzb(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        // No reply data is used; the task completes with null.
        super.zzb(null);
    }
}
