/*
 * Builds a zzahw from a zzaiq result and a decoded constant and passes it to the static zzaas.zza,
 * with a second decoded constant as the fourth argument and false as the fifth. Like zzaay, it
 * sends error strings unconverted to the zzaft callback instead of turning them into a Status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Objects;

final class zzabl implements zzafw {
    private final zzaem zza;
    private final zzaft zzb;
    private final zzaas zzc;

    zzabl(zzaas client, zzaem listener,
                          zzaft smsCodeListener) {
        this.zza = listener;
        this.zzb = smsCodeListener;
        this.zzc = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzaiq response = (zzaiq) obj;
        zzahw credential = new zzahw(
                response.zzc(),
                response.zzb(),
                response.zza(),
                decrypt_string.decrypt(new int[]{
                        51319, 53, 18, 22, 5, 18, 5
                }));

        zzaas.zza(
                zzc,
                credential,
                null,
                decrypt_string.decrypt(new int[]{
                        64588, 60, 45, 63, 63, 59, 35, 62, 40
                }),
                false,
                null,
                zza,
                this);
    }

    @Override
    public final void zza(String error) {
        zzb.zza(error);
    }
}
