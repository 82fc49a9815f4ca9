package com.google.firebase.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Proof of a phone second factor: the phone credential (zza()). */
public class PhoneMultiFactorAssertion extends MultiFactorAssertion {
    private final PhoneAuthCredential zza;

    PhoneMultiFactorAssertion(PhoneAuthCredential credential) {
        super(PhoneMultiFactorInfo.FACTOR_ID);
        this.zza = Preconditions.checkNotNull(credential);
    }

    public final PhoneAuthCredential zza() {
        return this.zza;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, this.zza, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
