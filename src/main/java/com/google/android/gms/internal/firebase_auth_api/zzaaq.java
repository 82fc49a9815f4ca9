/*
 * Fixed result holder pairing a Status with a credential and two strings. zzaas.access$49800 fills
 * it from a response and gives it to the completion listener.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public final class zzaaq {
    private final Status zza;
    private final com.google.firebase.auth.zzc zzb;
    private final String zzc;
    private final String zzd;

    public zzaaq(Status status, com.google.firebase.auth.zzc credential, String first, String second) {
        this.zza = status;
        this.zzb = credential;
        this.zzc = first;
        this.zzd = second;
    }

    public final Status zza() {
        return this.zza;
    }

    public final com.google.firebase.auth.zzc zzb() {
        return this.zzb;
    }

    public final String zzc() {
        return this.zzc;
    }

    public final String zzd() {
        return this.zzd;
    }
}
