package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Proxy for the remote sign-in service. Each call writes the callbacks binder, then the options,
 * and sends them under its own transaction code.
 */
public final class zbs extends com.google.android.gms.internal.auth_api.zba implements IInterface {
    zbs(IBinder binder) {
        super(binder, decrypt_string.decrypt(new int[]{46034, 177, 189, 191, 252, 181, 189, 189, 181, 190, 183, 252, 179, 188, 182, 160, 189, 187, 182, 252, 181, 191, 161, 252, 179, 167, 226, 226, 166, 186, 252, 179, 162, 187, 252, 161, 187, 181, 188, 187, 188, 252, 187, 188, 166, 183, 160, 188, 179, 190, 252, 155, 129, 187, 181, 188, 155, 188, 129, 183, 160, 164, 187, 177, 183}));
    }

    /**
     * Sends code 101. The receiver must read the callbacks first and the options second, matching
     * this write order.
     */
    public final void zbe(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel obtainParcel = zba();
        com.google.android.gms.internal.auth_api.zbc.zbd(obtainParcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbc(obtainParcel, googleSignInOptions);
        zbb(101, obtainParcel);
    }

    /**
     * Same argument layout as zbe, sent as code 102.
     */
    public final void zbd(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel obtainParcel = zba();
        com.google.android.gms.internal.auth_api.zbc.zbd(obtainParcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbc(obtainParcel, googleSignInOptions);
        zbb(102, obtainParcel);
    }

    /**
     * Same argument layout as zbe, sent as code 103.
     */
    public final void zbc(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel obtainParcel = zba();
        com.google.android.gms.internal.auth_api.zbc.zbd(obtainParcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbc(obtainParcel, googleSignInOptions);
        zbb(103, obtainParcel);
    }
}
