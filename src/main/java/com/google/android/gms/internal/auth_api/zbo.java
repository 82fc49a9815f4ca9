package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Service client of the credentials API (Auth.CREDENTIALS_API): its service interface is the zbt
 * proxy.
 */
public final class zbo extends GmsClient {

    public zbo(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 68, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    /**
     * The interface token both sides write and check.
     */
    static String zba() {
        return zbt.class.getName();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(zba());
        return local instanceof zbt ? local : new zbt(binder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return zba();
    }

    /**
     * The service's start action is not among this tree's texts; its interface descriptor stands
     * in for it.
     */
    @Override
    protected final String getStartServiceAction() {
        return zba();
    }
}
