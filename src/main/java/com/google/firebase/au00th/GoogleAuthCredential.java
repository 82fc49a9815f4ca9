package com.google.firebase.au00th;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_au00th_api.zzajc;

/** Google credential: an ID token and/or an access token. */
public class GoogleAuthCredential extends AuthCredential {
    private final String zza;
    private final String zzb;

    GoogleAuthCredential(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(GoogleAuthCredential credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        return new zzajc(credential.zza, credential.zzb, credential.getProvider(), null, null, null, tenantId, null, null);
    }

    @Override
    public String getProvider() {
        return "google.com";
    }

    @Override
    public String getSignInMethod() {
        return "google.com";
    }

    @Override
    public final AuthCredential zza() {
        return new GoogleAuthCredential(this.zza, this.zzb);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
