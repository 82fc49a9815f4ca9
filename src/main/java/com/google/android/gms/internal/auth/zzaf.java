package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

final class zzaf extends zzah {
    final zzag zza;

    zzaf(zzag accountRequestMethod) {
        this.zza = accountRequestMethod;
    }

    @Override
    public final void zzc(boolean success) {
        this.zza.setResult(new zzak(success ? Status.RESULT_SUCCESS : zzal.zza()));
    }
}
