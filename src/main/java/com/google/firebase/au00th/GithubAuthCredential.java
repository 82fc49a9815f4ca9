package com.google.firebase.au00th;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_au00th_api.zzajc;

/** GitHub credential: the access token (zza). */
public class GithubAuthCredential extends AuthCredential {
    private final String zza;
    private final String zzb;

    GithubAuthCredential(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(GithubAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(null, credential.zza, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public String getProvider() {
        return "github.com";
    }

    @Override
    public String getSignInMethod() {
        return "github.com";
    }

    @Override
    public final AuthCredential zza() {
        return new GithubAuthCredential(this.zza, this.zzb);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
