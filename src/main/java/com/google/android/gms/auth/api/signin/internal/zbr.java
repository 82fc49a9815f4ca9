package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Callbacks for sign-in results; zbq dispatches codes 101, 102 and 103 to zbd, zbc and zbb.
 */
public interface zbr extends IInterface {
    void zbc(Status status) throws RemoteException;

    void zbd(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;

    void zbb(Status status) throws RemoteException;
}
