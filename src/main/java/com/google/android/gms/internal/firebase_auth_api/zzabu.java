/*
 * Dispatches a zzais reply based on the runtime type of the zzaip payload stored at construction.
 * A zzait payload forwards response.zza() to listener.zzb. A zzaiv payload forwards the whole
 * response to listener.zza. Any other type throws IllegalArgumentException naming the payload's
 * class.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/** Passes the response on in the form that fits the type of the sent request. */
final class zzabu implements zzafw {
    private final zzaip zza;
    private final zzaem zzb;

    zzabu(
            zzaas client,
            zzaip payload,
            zzaem listener) {
        zza = payload;
        zzb = listener;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object result) {
        zzais response = (zzais) result;
        // These are instanceof checks, so a subclass of zzait or zzaiv takes the matching branch.
        // zzait is tested first.
        if (zza instanceof zzait) {
            zzb.zzb(response.zza());
        } else if (zza instanceof zzaiv) {
            zzb.zza(response);
        } else {
            // getName gives the fully qualified class name, which goes between the two fixed text
            // parts of the message.
            String className = zza.getClass().getName();
            StringBuilder sb2 =
                    new StringBuilder(
                            decrypt_string.decrypt(
                                    new int[] {
                                            44864, 51, 52, 33, 50, 52, 13, 38, 33, 5, 46, 50, 47, 44, 44, 45, 37, 46, 52,
                                            18, 37, 49, 53, 37, 51, 52, 96, 45, 53, 51, 52, 96, 34, 37, 96, 33, 46, 96,
                                            41, 46, 51, 52, 33, 46, 35, 37, 96, 47, 38, 96, 37, 41, 52, 40, 37, 50, 96,
                                            19, 52, 33, 50, 52, 16, 40, 47, 46, 37, 13, 38, 33, 5, 46, 50, 47, 44, 44,
                                            45, 37, 46, 52, 18, 37, 49, 53, 37, 51, 52, 96, 47, 50, 96, 19, 52, 33, 50,
                                            52, 20, 47, 52, 48, 13, 38, 33, 5, 46, 50, 47, 44, 44, 45, 37, 46, 52, 18,
                                            37, 49, 53, 37, 51, 52, 96, 34, 53, 52, 96, 55, 33, 51, 96
                                    }));
            sb2.append(className);
            sb2.append(decrypt_string.decrypt(new int[] {4458, 68}));
            // This is thrown from the success callback, so the exception propagates to whoever
            // called zza(Object) and never reaches the listener.
            throw new IllegalArgumentException(sb2.toString());
        }
    }

    @Override
    public final void zza(String message) {
        // Error text is turned into a Status by zzao.zza before it reaches the listener.
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zzb.zza(status);
    }
}
