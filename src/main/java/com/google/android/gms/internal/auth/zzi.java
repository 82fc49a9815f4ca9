package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Service client of the account data calls made by zzab: its service interface is the zzp proxy.
 */
final class zzi extends GmsClient {

    zzi(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 224, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof zzp ? local : new zzp(binder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return com.google.android.gms.auth.zze.zzm;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return decrypt_string.decrypt(new int[]{12592, 83, 95, 93, 30, 87, 95, 95, 87, 92, 85, 30, 81, 94, 84, 66, 95, 89, 84, 30, 87, 93, 67, 30, 81, 69, 0, 0, 68, 88, 30, 81, 83, 83, 95, 69, 94, 68, 30, 84, 81, 68, 81, 30, 121, 119, 95, 95, 87, 92, 85, 113, 69, 68, 88, 99, 85, 66, 70, 89, 83, 85});
    }

    /**
     * The service's start action is not among this tree's texts; its interface descriptor stands
     * in for it.
     */
    @Override
    protected final String getStartServiceAction() {
        return getServiceDescriptor();
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
