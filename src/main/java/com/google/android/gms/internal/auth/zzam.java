/*
 * Describes, through GmsClient overrides, how the base client binds to a Google Play services auth
 * service: which intent action to bind with, which descriptor to expect, which features and
 * minimum APK version it needs, and how to wrap the returned binder.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zzam extends GmsClient {
    public zzam(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The third argument is the integer service id the GmsClient base takes; the settings and
        // both callbacks are passed on unchanged.
        super(context, looper, 120, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // The base client calls this once the service connects, turning the raw binder into the
        // interface that later calls go through.
        return com.google.android.gms.auth.account.zzd.zzb(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        // Feature the connected service must report as available for this client's API calls.
        return new Feature[]{com.google.android.gms.auth.zze.zzl};
    }

    @Override
    public final int getMinApkVersion() {
        // GmsClient checks the installed Google Play services version against this minimum before
        // connecting.
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        // The descriptor the bound service's binder is expected to carry.
        return decrypt_string.decrypt(new int[]{14935, 52, 56, 58, 121, 48, 56, 56, 48, 59, 50, 121, 54, 57, 51, 37, 56, 62, 51, 121, 48, 58, 36, 121, 54, 34, 103, 103, 35, 63, 121, 54, 52, 52, 56, 34, 57, 35, 121, 30, 0, 56, 37, 60, 22, 52, 52, 56, 34, 57, 35, 4, 50, 37, 33, 62, 52, 50});
    }

    @Override
    protected final String getStartServiceAction() {
        // The intent action the base client uses to bind to the service.
        return decrypt_string.decrypt(new int[]{62589, 30, 18, 16, 83, 26, 18, 18, 26, 17, 24, 83, 28, 19, 25, 15, 18, 20, 25, 83, 26, 16, 14, 83, 28, 8, 77, 77, 9, 21, 83, 28, 30, 30, 18, 8, 19, 9, 83, 10, 18, 15, 22, 28, 30, 30, 18, 8, 19, 9, 83, 46, 41, 60, 47, 41});
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
