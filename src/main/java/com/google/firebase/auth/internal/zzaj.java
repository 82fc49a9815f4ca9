package com.google.firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

/** The second factors of one user. */
public final class zzaj extends MultiFactor {
    private final zzaf zza;

    public zzaj(zzaf user) {
        this.zza = Preconditions.checkNotNull(user);
    }

    @Override
    public final List<MultiFactorInfo> getEnrolledFactors() {
        return this.zza.zzk();
    }
}
