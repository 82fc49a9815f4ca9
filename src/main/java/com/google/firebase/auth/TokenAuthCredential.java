package com.google.firebase.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A provider credential made of up to two tokens (zza, zzb) and a fixed provider id. */
abstract class TokenAuthCredential extends AuthCredential {
    final String zza;
    final String zzb;
    private final String zzc;

    TokenAuthCredential(String providerId, String first, String second) {
        this.zzc = providerId;
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public String getProvider() {
        return this.zzc;
    }

    @Override
    public String getSignInMethod() {
        return this.zzc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
