/*
 * Handles a zzajm reply for zzabt. It rejects the reply when zza() or zzb() is null or empty.
 * Otherwise it builds a zzahw from both values, a duration computed by zzahy.zza from zza(), and a
 * fixed string, and passes it on through the parent's client.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Builds new tokens from the response, or reports an error when a token is missing. */
final class zzabs implements zzafw {
    private final zzaem zza;
    /**
     * Read only for its package-visible client field zza.
     */
    private final zzabt zzb;

    zzabs(zzabt parent, zzaem listener) {
        zza = listener;
        Objects.requireNonNull(parent);
        zzb = parent;
    }

    @Override
    public final void zza(Object result) {
        zzajm credential = (zzajm) result;
        // TextUtils.isEmpty is true for both null and "", so either case yields the error Status.
        // No zzahw is built and zzaas.zza is not called.
        if (TextUtils.isEmpty(credential.zza())
                || TextUtils.isEmpty(credential.zzb())) {
            zza.zza(
                    com.google.firebase.auth.internal.zzao.zza(
                            decrypt_string.decrypt(
                                    new int[] {
                                            18435, 74, 77, 87, 70, 81, 77, 66, 79, 92, 80, 86, 64, 64, 70, 80, 80, 92, 80,
                                            74, 68, 77, 92, 76, 86, 87
                                    })));
        } else {
            long duration = zzahy.zza(credential.zza());
            // The argument order is zzb() first and zza() second. The zza() value is used twice:
            // as the second argument and as the input to the duration.
            zzahw startResponse = new zzahw(
                    credential.zzb(),
                    credential.zza(),
                    Long.valueOf(duration),
                    decrypt_string.decrypt(new int[] {61403, 153, 190, 186, 169, 190, 169}));

            // The three nulls and false are passed as they stand. The listener and this instance
            // are the last two arguments.
            zzaas.zza(
                    zzb.zza,
                    startResponse,
                    null,
                    null,
                    false,
                    null,
                    zza,
                    this);
        }
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zza.zza(status);
    }
}
