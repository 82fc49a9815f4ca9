/*
 * Takes a zzahm result, adjusts its first zzahl entry, and passes that entry with the stored zzahw
 * to the listener. In the entry's zzf() list, the element whose zzf() equals zzb is chosen, or the
 * first element when zzb is empty, and that element is given zzc. The entry's boolean is set from
 * zzd or, when zzd is null, from its two timestamps, and zze is attached before the listener call.
 * Null or empty results and error strings go to the zzaft callback.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.List;
import java.util.Objects;

final class zzaba implements zzafw {
    private final zzaft zza;
    private final String zzb;
    private final String zzc;
    private final Boolean zzd;
    private final com.google.firebase.auth.zzc zze;
    private final zzaem zzf;
    private final zzahw zzg;

    zzaba(
            zzaas client,
            zzaft errorCallback,
            String providerId,
            String displayName,
            Boolean enabled,
            com.google.firebase.auth.zzc callbackHandler,
            zzaem listener,
            zzahw credential) {
        this.zza = errorCallback;
        this.zzb = providerId;
        this.zzc = displayName;
        this.zzd = enabled;
        this.zze = callbackHandler;
        this.zzf = listener;
        this.zzg = credential;
        // The client is only null-checked; this class never keeps it.
        Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        List<zzahl> accountInfoList =
                ((zzahm) obj).zza();

        // Decoded up front, though it is only used when the list is null or empty.
        String error = decrypt_string.decrypt(new int[]{
                53873, 63, 30, 81, 4, 2, 20, 3, 2, 95
        });

        if (accountInfoList == null
                || accountInfoList.isEmpty()) {
            zza.zza(error);
            return;
        }

        zzahl user = accountInfoList.get(0);

        zzaib userList = user.zzf();

        List<zzaic> usersList = null;
        if (userList != null) {
            usersList = userList.zza();
        }

        zzaic userProfile = null;

        if (usersList != null && !usersList.isEmpty()) {
            if (!TextUtils.isEmpty(zzb)) {
                // Linear scan; if several elements share the zzb value, the first match wins.
                for (int i = 0; i < usersList.size(); i++) {
                    if (usersList.get(i).zzf().equals(zzb)) {
                        userProfile = usersList.get(i);
                        break;
                    }
                }
            } else {
                userProfile = usersList.get(0);
            }

            // No entry matched the requested provider: leave the entries untouched.
            if (userProfile != null) {
                userProfile.zza(zzc);
            }
        }

        boolean disabled;

        if (zzd != null) {
            disabled = zzd;
        } else {
            disabled = false;

            // Without an explicit flag, decide from how close the two timestamps are.
            if (user.zzb() - user.zza() < 1000L) {
                disabled = true;
            }
        }

        user.zza(disabled);

        user.zza(zze);

        zzf.zza(zzg, user);
    }

    @Override
    public final void zza(String error) {
        zza.zza(error);
    }
}
