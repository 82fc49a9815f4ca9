package com.google.android.gms.internal.auth_api_phone;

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
 * Client bound to service id 126; every call in this package reaches the service through this
 * class's binder.
 */
public final class zzw extends GmsClient {
    public zzw(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 126, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        zzh proxy;
        // A null binder yields a null interface instead of throwing.
        if (binder == null) {
            proxy = null;
        } else {
            // Reuses the local object when the binder lives in this process under the given
            // descriptor; otherwise wraps the remote binder in a new proxy.
            IInterface queryLocalInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{18360, 219, 215, 213, 150, 223, 215, 215, 223, 212, 221, 150, 217, 214, 220, 202, 215, 209, 220, 150, 223, 213, 203, 150, 217, 205, 136, 136, 204, 208, 150, 217, 200, 209, 150, 200, 208, 215, 214, 221, 150, 209, 214, 204, 221, 202, 214, 217, 212, 150, 241, 235, 213, 203, 234, 221, 204, 202, 209, 221, 206, 221, 202, 249, 200, 209, 235, 221, 202, 206, 209, 219, 221}));
            if (queryLocalInterface instanceof zzh) {
                proxy = (zzh) queryLocalInterface;
            } else {
                return new zzh(binder);
            }
        }
        return proxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        // Returns a shared static array, so callers must not modify its elements.
        return zzac.zze;
    }

    @Override
    public final int getMinApkVersion() {
        // The connection requires the service package at version 12451000 or newer.
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return decrypt_string.decrypt(new int[]{63974, 133, 137, 139, 200, 129, 137, 137, 129, 138, 131, 200, 135, 136, 130, 148, 137, 143, 130, 200, 129, 139, 149, 200, 135, 147, 214, 214, 146, 142, 200, 135, 150, 143, 200, 150, 142, 137, 136, 131, 200, 143, 136, 146, 131, 148, 136, 135, 138, 200, 175, 181, 139, 149, 180, 131, 146, 148, 143, 131, 144, 131, 148, 167, 150, 143, 181, 131, 148, 144, 143, 133, 131});
    }

    @Override
    protected final String getStartServiceAction() {
        return decrypt_string.decrypt(new int[]{31017, 74, 70, 68, 7, 78, 70, 70, 78, 69, 76, 7, 72, 71, 77, 91, 70, 64, 77, 7, 78, 68, 90, 7, 72, 92, 25, 25, 93, 65, 7, 72, 89, 64, 7, 89, 65, 70, 71, 76, 7, 90, 76, 91, 95, 64, 74, 76, 7, 122, 68, 90, 123, 76, 93, 91, 64, 76, 95, 76, 91, 104, 89, 64, 122, 76, 91, 95, 64, 74, 76, 7, 122, 125, 104, 123, 125});
    }

    @Override
    public final boolean usesClientTelemetry() {
        // Opts this client into client telemetry reporting.
        return true;
    }
}
