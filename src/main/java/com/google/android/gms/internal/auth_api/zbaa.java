/*
 * Proxy that sends an AuthorizationRequest together with a zbz callback to the remote binder as
 * transaction code 1, using a fresh token-stamped parcel for each call.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;

public final class zbaa extends zba implements IInterface {
    zbaa(IBinder iBinder) {
        // The decoded string becomes the interface token written at the head of every request
        // parcel, and the receiving stub must expect the same token.
        super(iBinder, decrypt_string.decrypt(new int[]{8015, 44, 32, 34, 97, 40, 32, 32, 40, 35, 42, 97, 46, 33, 43, 61, 32, 38, 43, 97, 40, 34, 60, 97, 46, 58, 127, 127, 59, 39, 97, 46, 63, 38, 97, 38, 43, 42, 33, 59, 38, 59, 54, 97, 38, 33, 59, 42, 61, 33, 46, 35, 97, 6, 14, 58, 59, 39, 32, 61, 38, 53, 46, 59, 38, 32, 33, 28, 42, 61, 57, 38, 44, 42}));
    }

    public final void zbc(zbz callback, AuthorizationRequest authorizationRequest) throws RemoteException {
        Parcel obtainParcel = zba();
        zbc.zbd(obtainParcel, callback);
        // The callback is written before the request, so the receiving side has to read them in
        // that same order.
        zbc.zbc(obtainParcel, authorizationRequest);
        zbb(1, obtainParcel);
    }
}
