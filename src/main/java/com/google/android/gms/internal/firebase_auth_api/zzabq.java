/*
 * Handles a zzahm reply for zzabr. When the list holds at least one zzahl, it takes the first
 * entry and builds a zzaim from the zzahw's zzc() value and the stored string. It then passes the
 * parent's client, the listener, the zzahw, that entry, the zzaim and the callback to
 * zzaas.access$36400.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Objects;

/**
 * Updates the account with the first returned account info, or reports a failure when none came back.
 */
final class zzabq implements zzafw {
    /**
     * Kept only so the success path can reach the client through the parent's package-visible
     * field zza.
     */
    private final zzabr zze;
    private final zzafw zza;
    private final zzahw zzb;
    private final String zzc;
    private final zzaem zzd;

    zzabq(
            zzabr parent,
            zzafw callback,
            zzahw user,
            String tenantId,
            zzaem listener) {
        zza = callback;
        zzb = user;
        zzc = tenantId;
        zzd = listener;
        Objects.requireNonNull(parent);
        zze = parent;
    }

    @Override
    public final void zza(Object result) {
        List<zzahl> userInfo = ((zzahm) result).zza();
        // A null list and an empty list take the same failure path, and any entries after the
        // first are ignored.
        if (userInfo != null && !userInfo.isEmpty()) {
            zzahl accountInfo = userInfo.get(0);

            zzaim request = new zzaim();
            request.zzd(zzb.zzc()).zza(zzc);
            zzaas.access$36400(
                    zze.zza,
                    zzd,
                    zzb,
                    accountInfo,
                    request,
                    zza);
        } else {
            // This failure goes to the callback as a raw string, not to the listener. When zzabr
            // builds this handler, that callback is zzabr itself, which turns the text into a
            // Status.
            zza.zza(
                    decrypt_string.decrypt(new int[]{4394, 100, 69, 10, 95, 89, 79, 88, 89, 4}));
        }
    }

    @Override
    public final void zza(String message) {
        Status status = com.google.firebase.auth.internal.zzao.zza(message);
        zzd.zza(status);
    }
}
