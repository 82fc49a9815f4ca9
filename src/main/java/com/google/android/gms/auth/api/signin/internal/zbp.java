package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface with two argument-less calls; zbo maps code 1 to zbc and code 2 to zbb.
 */
public interface zbp extends IInterface {
    void zbb() throws RemoteException;

    void zbc() throws RemoteException;
}
