package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.CredentialRequest;

/**
 * Client proxy of the credentials service. Every call writes the callback first, then its
 * request. Codes: 1 zbd (request), 2 zbe (save), 3 zbc (delete), 4 zbf (disable auto sign-in).
 */
public final class zbt extends zba implements IInterface {
    zbt(IBinder binder) {
        super(binder, zbo.zba());
    }

    public final void zbc(zbs callback, zbp deleteRequest) throws RemoteException {
        Parcel parcel = zba();
        zbc.zbd(parcel, callback);
        zbc.zbc(parcel, deleteRequest);
        zbb(3, parcel);
    }

    public final void zbd(zbs callback, CredentialRequest credentialRequest) throws RemoteException {
        Parcel parcel = zba();
        zbc.zbd(parcel, callback);
        zbc.zbc(parcel, credentialRequest);
        zbb(1, parcel);
    }

    public final void zbe(zbs callback, zbu saveRequest) throws RemoteException {
        Parcel parcel = zba();
        zbc.zbd(parcel, callback);
        zbc.zbc(parcel, saveRequest);
        zbb(2, parcel);
    }

    public final void zbf(zbs callback) throws RemoteException {
        Parcel parcel = zba();
        zbc.zbd(parcel, callback);
        zbb(4, parcel);
    }
}
