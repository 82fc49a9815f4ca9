package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Service client of Google sign-in (Auth.GOOGLE_SIGN_IN_API): its service interface is the zbs
 * proxy.
 */
public final class zbe extends GmsClient {
    private final GoogleSignInOptions zba;

    public zbe(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.zba = options == null ? GoogleSignInOptions.DEFAULT_SIGN_IN : options;
    }

    public final GoogleSignInOptions zba() {
        return this.zba;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof zbs ? local : new zbs(binder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return decrypt_string.decrypt(new int[]{46034, 177, 189, 191, 252, 181, 189, 189, 181, 190, 183, 252, 179, 188, 182, 160, 189, 187, 182, 252, 181, 191, 161, 252, 179, 167, 226, 226, 166, 186, 252, 179, 162, 187, 252, 161, 187, 181, 188, 187, 188, 252, 187, 188, 166, 183, 160, 188, 179, 190, 252, 155, 129, 187, 181, 188, 155, 188, 129, 183, 160, 164, 187, 177, 183});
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
