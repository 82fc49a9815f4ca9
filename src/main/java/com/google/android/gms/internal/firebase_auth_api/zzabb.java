/*
 * Applies the fields of a stored zzaim request to a stored zzahl entry once a zzail result
 * arrives, then hands the listener a zzahw and that entry. For each of three string fields, a name
 * reported by zza.zzi clears the field; otherwise a non-null request value overwrites it and a
 * null one leaves it as is. The entry's list is replaced by the result's zze(). The zzahw is
 * rebuilt from the result only when both its zzc() and zzd() strings are non-empty. Error strings
 * go to the zzaft callback.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class zzabb implements zzafw {
    private final zzaim zza;
    private final zzahl zzb;
    private final zzaem zzc;
    private final zzahw zzd;
    private final zzaft zze;
    private final zzaas zzf;

    zzabb(
            zzaas client,
            zzaim request,
            zzahl user,
            zzaem listener,
            zzahw credential,
            zzaft errorCallback) {
        this.zza = request;
        this.zzb = user;
        this.zzc = listener;
        this.zzd = credential;
        this.zze = errorCallback;
        this.zzf = Objects.requireNonNull(client);
    }

    @Override
    public final void zza(Object obj) {
        zzail accountResponse = (zzail) obj;

        String name = decrypt_string.decrypt(new int[]{
                33885, 24, 16, 28, 20, 17
        });

        // Clearing takes priority: when zzi is true, the request value is not read at all.
        if (zza.zzi(name)) {
            zzb.zzb(null);
        } else if (zza.zzc() != null) {
            zzb.zzb(zza.zzc());
        }

        name = decrypt_string.decrypt(new int[]{
                48871, 163, 174, 180, 183, 171, 166, 190, 184, 169, 166, 170, 162
        });

        if (zza.zzi(name)) {
            zzb.zza((String) null);
        } else if (zza.zzb() != null) {
            zzb.zza(zza.zzb());
        }

        name = decrypt_string.decrypt(new int[]{
                44555, 91, 67, 68, 95, 68, 84, 94, 89, 71
        });

        if (zza.zzi(name)) {
            zzb.zzc((String) null);
        } else if (zza.zze() != null) {
            zzb.zzc(zza.zze());
        }

        // Runs only when zzd() is non-empty; Preconditions.checkNotEmpty throws
        // IllegalArgumentException if the encoded value is empty.
        if (!TextUtils.isEmpty(zza.zzd())) {
            String tag = Base64Utils.encode(decrypt_string.decrypt(new int[]{
                            28796, 14, 25, 24, 29, 31, 8, 25, 24
            }).getBytes());
            Preconditions.checkNotEmpty(tag);
        }

        name = decrypt_string.decrypt(new int[]{
                50084, 192, 193, 200, 193, 208, 193, 251, 212, 197, 215, 215, 207, 193, 221
        });

        if (zza.zzi(name)) {
            zzb.zza(zzah.<com.google.firebase.auth.zzao>zzg());
        }

        List<zzaic> usersList = accountResponse.zze();

        // A null list becomes an empty one, so zzb always receives a list.
        if (usersList == null) {
            usersList = new ArrayList<>();
        }

        zzb.zza(usersList);

        zzaem listener = this.zzc;
        // checkNotNull throws NullPointerException if the stored zzahw is null.
        Preconditions.checkNotNull(zzd);
        Preconditions.checkNotNull(accountResponse);
        String refreshToken = accountResponse.zzc();
        String idToken = accountResponse.zzd();
        zzahw response;

        // Example: an empty zzc() keeps the stored zzd unchanged, while two non-empty values build
        // a new zzahw that keeps zzd.zze() as its fourth part.
        if (TextUtils.isEmpty(refreshToken)
                || TextUtils.isEmpty(idToken)) {
            response = zzd;
        } else {
            response = new zzahw(
                    idToken,
                    refreshToken,
                    accountResponse.zza(),
                    zzd.zze());
        }

        listener.zza(response, zzb);
    }

    @Override
    public final void zza(String error) {
        zze.zza(error);
    }
}
