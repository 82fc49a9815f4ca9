package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Callback of the credentials service: a requested credential (zbb), a plain status (zbc) or a
 * status with a text (zbd).
 */
public interface zbs extends IInterface {
    void zbb(Status status, Credential credential) throws RemoteException;

    void zbc(Status status) throws RemoteException;

    void zbd(Status status, String str) throws RemoteException;
}
