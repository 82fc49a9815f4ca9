/*
 * Proxy for two calls on one remote binder. Saving an account-linking token takes a zbaj callback
 * and uses transaction code 1, and saving a password takes a zbal callback and uses code 2. Each
 * call stamps a fresh parcel with the interface token, writes the callback and then the request,
 * and sends it.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;

public final class zbad extends zba implements IInterface {
    zbad(IBinder iBinder) {
        super(iBinder, decrypt_string.decrypt(new int[]{19062, 21, 25, 27, 88, 17, 25, 25, 17, 26, 19, 88, 23, 24, 18, 4, 25, 31, 18, 88, 17, 27, 5, 88, 23, 3, 70, 70, 2, 30, 88, 23, 6, 31, 88, 31, 18, 19, 24, 2, 31, 2, 15, 88, 31, 24, 2, 19, 4, 24, 23, 26, 88, 63, 53, 4, 19, 18, 19, 24, 2, 31, 23, 26, 37, 23, 0, 31, 24, 17, 37, 19, 4, 0, 31, 21, 19}));
    }

    public final void zbc(zbaj callback, SaveAccountLinkingTokenRequest saveAccountLinkingTokenRequest) throws RemoteException {
        Parcel obtainParcel = zba();
        zbc.zbd(obtainParcel, callback);
        zbc.zbc(obtainParcel, saveAccountLinkingTokenRequest);
        zbb(1, obtainParcel);
    }

    /**
     * Uses code 2, so the remote stub must dispatch this code separately from the token request
     * that uses code 1.
     */
    public final void zbd(zbal callback, SavePasswordRequest savePasswordRequest) throws RemoteException {
        Parcel obtainParcel = zba();
        zbc.zbd(obtainParcel, callback);
        zbc.zbc(obtainParcel, savePasswordRequest);
        zbb(2, obtainParcel);
    }
}
