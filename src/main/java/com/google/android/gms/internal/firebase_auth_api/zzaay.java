/*
 * Continues a flow from a zzahm result by picking its first zzahl entry. That entry is passed to
 * the static zzaas.zza together with the client, listener, zzahw value and zzaim request fixed at
 * construction. A null or empty list and any incoming error string both go to the zzaft callback,
 * never to the listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.List;
import java.util.Objects;

final class zzaay implements zzafw {

    private final zzaft zza;
    private final zzaem zzb;
    private final zzahw zzc;
    private final zzaim zzd;
    private final zzaas zze;

    zzaay(
            zzaas client,
            zzaft errorCallback,
            zzaem listener,
            zzahw credential,
            zzaim request) {
        this.zza = errorCallback;
        this.zzb = listener;
        this.zzc = credential;
        this.zzd = request;
        this.zze = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        List<zzahl> accountInfoList =
                ((zzahm) (obj)).zza();

        // Entries after index 0 are ignored.
        if (accountInfoList != null
                && !accountInfoList.isEmpty()) {
            zzaas.zza(
                    zze,
                    zzb,
                    zzc,
                    accountInfoList.get(0),
                    zzd,
                    zza);
            return;
        }

        // Reached only for a null or empty list; this decoded constant is reported as the error
        // text.
        String error = decrypt_string.decrypt(new int[]{
                36711, 41, 8, 71, 18, 20, 2, 21, 20
        });

        zza.zza(error);
    }

    @Override
    public final void zza(String error) {
        zza.zza(error);
    }
}
