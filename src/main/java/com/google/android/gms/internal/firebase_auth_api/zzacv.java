/*
 * Validates the provider and access token, then sends the provider, access token, ID token and
 * nonce through the request sender as one request whose result is an AuthResult.
 * zza(TaskCompletionSource, zzaep) stores a zzafq wrapping the completion source in zzg before it
 * sends. zzb() later builds a user from the inherited zzc and zzk_2, passes it with zzj to
 * zze.zza, and reports it wrapped in a zzz.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzacv extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final String zzv;
    private final String zzw;
    private final String zzx;
    private final String zzy;

    public zzacv(String provider, String accessToken, String idToken, String nonce) {
        super(2);

        // Only provider and accessToken are checked; idToken and nonce may be null or empty and
        // are sent as given. checkNotEmpty throws IllegalArgumentException with the decoded
        // message when its argument is null or empty.
        Preconditions.checkNotEmpty(provider,
                decrypt_string.decrypt(new int[]{25350, 99, 107, 103, 111, 106, 38, 101, 103, 104, 104, 105, 114, 38, 100, 99, 38, 104, 115, 106, 106, 38, 105, 116, 38, 99, 107, 118, 114, 127}));
        Preconditions.checkNotEmpty(accessToken,
                decrypt_string.decrypt(new int[]{52606, 14, 31, 13, 13, 9, 17, 12, 26, 94, 29, 31, 16, 16, 17, 10, 94, 28, 27, 94, 16, 11, 18, 18, 94, 17, 12, 94, 27, 19, 14, 10, 7}));

        this.zzv = provider;
        this.zzw = accessToken;
        this.zzx = idToken;
        this.zzy = nonce;
    }

    @Override
    public final String zza() {
        // Returns a fixed name for this operation, decoded on each call.
        return decrypt_string.decrypt(new int[]{17252, 7, 22, 1, 5, 16, 1, 49, 23, 1, 22, 51, 13, 16, 12, 33, 9, 5, 13, 8, 37, 10, 0, 52, 5, 23, 23, 19, 11, 22, 0});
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
        zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
