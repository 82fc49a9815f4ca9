/*
 * Takes a zzahm reply. When its list holds at least one zzahl, it reports the stored zzahw
 * together with the first entry to the listener. A null or empty list sends fixed text to the
 * callback instead.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.List;
import java.util.Objects;

/**
 * Passes the tokens together with the first returned account info on, or reports a failure when none came back.
 */
final class zzacc implements zzafw {
    private final zzahw zzc;
    private final zzafw zza;
    private final zzaem zzb;

    zzacc(zzacd parent, zzafw callback, zzaem listener, zzahw startResponse) {
        zza = callback;
        zzb = listener;
        zzc = startResponse;
        Objects.requireNonNull(parent);
    }

    @Override
    public final void zza(Object result) {
        List<zzahl> userInfo = ((zzahm) result).zza();
        // Entries after the first are ignored, and null and empty lists are treated alike.
        if (userInfo != null && !userInfo.isEmpty()) {
            zzb.zza(zzc, userInfo.get(0));
        } else {
            String message = decrypt_string.decrypt(new int[] {61328, 222, 255, 176, 229, 227, 245,
                    226, 227});
            zza.zza(message);
        }
    }

    /**
     * Unlike most handlers here, errors are not converted into a Status. The raw string goes
     * straight to the callback.
     */
    @Override
    public final void zza(String message) {
        zza.zza(message);
    }
}
