package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Proof of a second factor. */
public abstract class MultiFactorAssertion extends AbstractSafeParcelable {
    private final String zza;

    public MultiFactorAssertion(String factorId) {
        this.zza = factorId;
    }

    public String getFactorId() {
        return this.zza;
    }
}
