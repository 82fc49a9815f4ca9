/*
 * Callback that wraps the received ProxyResponse in a zzbu and sets it as the result of the zzbq
 * passed to the constructor.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbu;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

final class zzbp extends zzbd {
    final zzbq zza;

    zzbp(zzbq proxyRequestApiMethod) {
        this.zza = proxyRequestApiMethod;
    }

    @Override
    public final void zzb(ProxyResponse proxyResponse) {
        this.zza.setResult(new zzbu(proxyResponse));
    }
}
