package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.proxy.ProxyRequest;

/**
 * Outgoing proxy. Code 3 asks for a header and code 1 sends a ProxyRequest. Both reply through the
 * zzbg that is passed in.
 */
public final class zzbh extends zza implements IInterface {
    zzbh(IBinder binder) {
        super(binder, decrypt_string.decrypt(new int[]{39811, 224, 236, 238, 173, 228, 236, 236, 228, 239, 230, 173, 226, 237, 231, 241, 236, 234, 231, 173, 228, 238, 240, 173, 226, 246, 179, 179, 247, 235, 173, 226, 243, 234, 173, 234, 237, 247, 230, 241, 237, 226, 239, 173, 202, 194, 246, 247, 235, 208, 230, 241, 245, 234, 224, 230}));
    }

    public final void zzd(zzbg proxyCallbacks) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, proxyCallbacks);
        zzc(3, newRequestParcel);
    }

    /**
     * The callbacks are written before the request, so the receiver has to read them in that
     * order.
     */
    public final void zze(zzbg proxyCallbacks, ProxyRequest proxyRequest) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, proxyCallbacks);
        zzc.zzd(newRequestParcel, proxyRequest);
        zzc(1, newRequestParcel);
    }
}
