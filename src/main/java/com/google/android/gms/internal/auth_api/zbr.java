package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Receiving stub for zbs. Code 1 carries a status and a credential, 2 a status, 3 a status and a
 * text.
 */
public abstract class zbr extends zbb implements zbs {
    public zbr() {
        super(zbs.class.getName());
    }

    @Override
    protected final boolean zba(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Status status = (Status) zbc.zba(data, Status.CREATOR);
            Credential credential = (Credential) zbc.zba(data, Credential.CREATOR);
            zbc.zbb(data);
            zbb(status, credential);
        } else if (code == 2) {
            Status status = (Status) zbc.zba(data, Status.CREATOR);
            zbc.zbb(data);
            zbc(status);
        } else if (code == 3) {
            Status status = (Status) zbc.zba(data, Status.CREATOR);
            String text = data.readString();
            zbc.zbb(data);
            zbd(status, text);
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
