/*
 * Declares a Binder interface with one callback taking a Status and an AuthorizationResult, which
 * zby invokes for transaction code 1.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Status;

public interface zbz extends IInterface {
    void zbb(Status status, AuthorizationResult authorizationResult) throws RemoteException;
}
