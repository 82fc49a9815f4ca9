/*
 * Holds a string, a list of zzahz entries and a zzc value. zzc() turns the list into
 * MultiFactorInfo objects through zzbk.zza on each call and does not cache the result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

public final class zzaat {
    private String zza;
    private List<zzahz> zzb;
    private com.google.firebase.auth.zzc zzc;

    public zzaat(String uid, List<zzahz> providers, com.google.firebase.auth.zzc userData) {
        this.zza = uid;
        this.zzb = providers;
        this.zzc = userData;
    }

    public final com.google.firebase.auth.zzc zza() {
        return this.zzc;
    }

    public final String zzb() {
        return this.zza;
    }

    public final List<MultiFactorInfo> zzc() {
        return com.google.firebase.auth.internal.zzbk.zza(this.zzb);
    }
}
