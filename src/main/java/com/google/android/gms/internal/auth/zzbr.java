/*
 * Callback that sets the result on a zzbs. A non-null string is wrapped in a zzbv, and a null
 * string yields a zzbv built from status 3006, as zzbn does.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbv;
import com.google.android.gms.common.api.Status;

final class zzbr extends zzbd {
    final zzbs zza;

    zzbr(zzbs spatulaHeaderApiMethod) {
        this.zza = spatulaHeaderApiMethod;
    }

    @Override
    public final void zzc(String str) {
        if (str != null) {
            this.zza.setResult(new zzbv(str));
        } else {
            this.zza.setResult(new zzbv(new Status(3006)));
        }
    }
}
