/*
 * Handles the reply for the chain that zzabk starts. If the zzajk result's zze() is empty, a zzahw
 * built from its zzd(), zzb(), zza() and a decoded constant continues through the static zzaas.zza
 * using zzabk's client. Otherwise the listener gets Status 17025 together with a
 * PhoneAuthCredential built from zzc() and zze(). Error strings are forwarded unchanged to the
 * zzafw passed in, which zzabk sets to itself.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.Objects;

final class zzabn implements zzafw {
    private final zzaem zza;
    private final zzafw zzb;
    private final zzabk zzc;

    zzabn(
            zzabk parent,
            zzaem listener,
            zzafw errorCallback) {
        this.zza = listener;
        this.zzb = errorCallback;
        this.zzc = Objects.requireNonNull(parent);
    }

    @Override
    public final void zza(Object obj) {
        zzajk response = (zzajk) obj;
        // TextUtils.isEmpty treats null as empty, so a missing zze() also takes this path.
        if (TextUtils.isEmpty(response.zze())) {
            zzahw stubCredential = new zzahw(
                    response.zzd(),
                    response.zzb(),
                    response.zza(),
                    decrypt_string.decrypt(new int[]{
                            51896, 250, 221, 217, 202, 221, 202
                    }));

            zzaas.zza(
                    zzc.zza,
                    stubCredential,
                    null,
                    decrypt_string.decrypt(new int[]{
                            25169, 33, 57, 62, 63, 52
                    }),
                    response.zzf(),
                    null,
                    zza,
                    zzb);
            return;
        }

        Status status =
                new Status(17025);

        zza.zza(
                status,
                PhoneAuthCredential.zzb(
                        response.zzc(),
                        response.zze()));
    }

    @Override
    public final void zza(String error) {
        zzb.zza(error);
    }
}
