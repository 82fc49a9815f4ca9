package com.google.android.gms.internal.firebase_au00th_api;

import com.google.firebase.au00th.MultiFactorInfo;

import java.util.List;

public final class zzaat {
    private String zza;
    private List<zzahz> zzb;
    private com.google.firebase.au00th.zzc zzc;

    /**
     * The list is stored as given, not copied.
     */
    public zzaat(String uid, List<zzahz> providers, com.google.firebase.au00th.zzc userData) {
        this.zza = uid;
        this.zzb = providers;
        this.zzc = userData;
    }

    public final com.google.firebase.au00th.zzc zza() {
        return this.zzc;
    }

    public final String zzb() {
        return this.zza;
    }

    /**
     * Converts the stored zzahz entries to MultiFactorInfo through zzbk.zza on each call.
     */
    public final List<MultiFactorInfo> zzc() {
        return com.google.firebase.au00th.internal.zzbk.zza(this.zzb);
    }
}
