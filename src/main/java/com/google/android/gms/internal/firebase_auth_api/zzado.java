/*
 * Builds one zzaif request from four strings plus the constant zzahh.zza, sends it through the
 * request sender, and completes with null once a reply is handled. No user state is read or
 * stored, the base class receives 15, and both type parameters are Void.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzado extends zzafg<Void, Void> {
    private final zzaif zzv;

    public zzado(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        super(15);
        // The builder calls are not in argument order: the fourth value goes to zzc and the third
        // to zzb, so swapping those parameters changes the request.
        this.zzv = zzaif.zzg().zzd(firstValue).zza(secondValue).zzc(fourthValue).zzb(thirdValue).zza(zzahh.zza).zza();
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{36017, 195, 212, 199, 222, 218, 212, 240, 210, 210, 212, 194, 194, 229,
                222, 218, 212, 223});
    }

    @Override
    public final void zza(TaskCompletionSource<Void> taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        // Completes with null without reading any reply state.
        super.zzb(null);
    }
}
