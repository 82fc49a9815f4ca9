package com.google.firebase.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Proof of a TOTP second factor: the one-time password (zzc()), with the secret of an enrolment
 * (zza()) or the enrolment id of a sign-in (zzb()).
 */
public class TotpMultiFactorAssertion extends MultiFactorAssertion {
    private final TotpSecret zza;
    private final String zzb;
    private final String zzc;

    TotpMultiFactorAssertion(TotpSecret secret, String enrollmentId, String oneTimePassword) {
        super(TotpMultiFactorInfo.FACTOR_ID);
        this.zza = secret;
        this.zzb = enrollmentId;
        this.zzc = oneTimePassword;
    }

    public final TotpSecret zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }

    public final String zzc() {
        return this.zzc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zzb, false);
        SafeParcelWriter.writeString(dest, 2, this.zzc, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
