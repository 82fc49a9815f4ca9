/*
 * Sends a request keyed by two strings. On completion it builds an ActionCodeResult by wrapping
 * the inherited zzm value in zzu.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.ActionCodeResult;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzu;

final class zzact extends zzafg<ActionCodeResult, zzl> {
    private final String zzv;
    private final String zzw;

    public zzact(String str, String str2) {
        super(4);
        // Only str is checked for emptiness. str2 is stored as given and may be null or empty.
        Preconditions.checkNotEmpty(str, decrypt_string.decrypt(new int[]{1015, 148, 152, 147, 146, 215, 148, 150, 153, 153, 152, 131, 215, 149, 146, 215, 153, 130, 155, 155, 215, 152, 133, 215, 146, 154, 135, 131, 142}));
        this.zzv = str;
        this.zzw = str2;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{14073, 154, 145, 156, 154, 146, 184, 154, 141, 144, 150, 151, 186, 150, 157, 156});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        this.zzg = new zzafq<>(this, taskCompletionSource);
        // Both stored strings go to the sender together with the inherited zzb field, after the
        // zzafq wrapper is in place.
        authRequestSender.zzd(this.zzv, this.zzw, this.zzb);
    }

    @Override
    public final void zzb() {
        // The result wraps whatever the inherited zzm field holds at the moment zzb runs.
        zzb(new zzu(this.zzm));
    }
}
