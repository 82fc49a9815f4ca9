package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Service client of the auth proxy (AuthProxy.API): its service interface is the zzbh proxy, and
 * the options' extras go with the service request.
 */
public final class zzbe extends GmsClient {
    private final Bundle zze;

    public zzbe(Context context, Looper looper, ClientSettings clientSettings, AuthProxyOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.zze = options == null ? new Bundle() : options.zza();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof zzbh ? local : new zzbh(binder);
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return this.zze;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return decrypt_string.decrypt(new int[]{39811, 224, 236, 238, 173, 228, 236, 236, 228, 239, 230, 173, 226, 237, 231, 241, 236, 234, 231, 173, 228, 238, 240, 173, 226, 246, 179, 179, 247, 235, 173, 226, 243, 234, 173, 234, 237, 247, 230, 241, 237, 226, 239, 173, 202, 194, 246, 247, 235, 208, 230, 241, 245, 234, 224, 230});
    }

    /**
     * The service's start action is not among this tree's texts; its interface descriptor stands
     * in for it.
     */
    @Override
    protected final String getStartServiceAction() {
        return getServiceDescriptor();
    }
}
